/*
 * The factory class is fixed at compile time to the UC channel's AdapterFactory, and the class
 * lock keeps concurrent first callers from creating two.
 */
package com.belrabex.utility;

import com.belrabex.apiadapter.IAdapterFactory;
import com.belrabex.apiadapter.uc.AdapterFactory;

/**
 * Creates the channel's adapter factory once; every caller gets that one.
 */
public class AdapterFactoryLoader {
    private static IAdapterFactory adapterFactory = null;

    public static synchronized IAdapterFactory getAdapterFactory() {
        if (null == adapterFactory) {
            adapterFactory = new AdapterFactory();
        }
        return adapterFactory;
    }
}
