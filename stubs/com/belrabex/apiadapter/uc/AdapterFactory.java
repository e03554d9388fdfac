// Stand-in for the UC channel's adapter factory, which the channel hands in with its SDK
// (sign-in and billing are not rebuilt here).
package com.belrabex.apiadapter.uc;

import com.belrabex.apiadapter.IActivityAdapter;
import com.belrabex.apiadapter.IAdapterFactory;
import com.belrabex.apiadapter.IExtendAdapter;

public class AdapterFactory implements IAdapterFactory {
    private final IActivityAdapter activityAdapter = new ActivityAdapter();
    private final IExtendAdapter extendAdapter = new ExtendAdapter();

    @Override
    public IActivityAdapter adtActivity() {
        return activityAdapter;
    }

    @Override
    public IExtendAdapter adtExtend() {
        return extendAdapter;
    }
}
