/*
 * Lets the channel run its own setup when the Application starts.
 */
package com.belrabex.apiadapter;

import android.app.Application;

/**
 * The channel's hooks into the app's life cycle.
 */
public interface IActivityAdapter {

    void onApplicationInit(Application application);
}
