/*
 * Status codes that plugins receive inside a call's params.
 */
package com.belrabex.plugin;

public class PluginStatus {
    public static final int ONAPPLICATION_ONCREATE = 1;
}
