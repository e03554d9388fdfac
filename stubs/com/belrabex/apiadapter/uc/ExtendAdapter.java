// Stand-in for the UC channel's extend adapter, which the channel hands in with its SDK: it
// supports no function type.
package com.belrabex.apiadapter.uc;

import android.app.Activity;

import com.belrabex.BaseCallBack;
import com.belrabex.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {

    @Override
    public boolean isFunctionSupported(int funcType) {
        return false;
    }

    @Override
    public String callFunction(Activity activity, int funcType) {
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... infos) {
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack,
                                               Object... infos) {
        callBack.onFailed("function " + funcType + " is not supported by the channel");
    }
}
