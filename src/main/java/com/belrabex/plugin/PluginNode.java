/*
 * Node names plugins receive as the first argument of callPlugin; each value equals its constant's
 * name.
 */
package com.belrabex.plugin;

/**
 * The points at which plugins are called.
 */
public class PluginNode {
    public static final String AT_CALL_EXTEND_FUNCTION = "AT_CALL_EXTEND_FUNCTION";
    public static final String ONAPPLICATION_ONCREATE = "ONAPPLICATION_ONCREATE";
    public static final String CALL_AD = "CALL_AD";
}
