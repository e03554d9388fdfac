/*
 * Hands out the channel's two adapters; AdapterFactoryLoader builds the instance.
 */
package com.belrabex.apiadapter;

/**
 * A channel's adapters; the channel hands in its implementation.
 */
public interface IAdapterFactory {

    IActivityAdapter adtActivity();

    IExtendAdapter adtExtend();
}
