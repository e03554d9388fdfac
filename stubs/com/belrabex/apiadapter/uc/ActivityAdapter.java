// Stand-in for the UC channel's activity adapter, which the channel hands in with its SDK.
package com.belrabex.apiadapter.uc;

import android.app.Application;
import android.util.Log;

import com.belrabex.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {

    @Override
    public void onApplicationInit(Application application) {
        Log.d("uc", "onApplicationInit " + application.getPackageName());
    }
}
