/*
 * Channel side of extended functions: a caller checks isFunctionSupported for a FuncType code,
 * then invokes it returning a string, with extra values, or answered through a BaseCallBack.
 */
package com.belrabex.apiadapter;

import android.app.Activity;

import com.belrabex.BaseCallBack;

/**
 * The channel's extended functions, one per FuncType.
 */
public interface IExtendAdapter {

    boolean isFunctionSupported(int funcType);

    String callFunction(Activity activity, int funcType);

    void callFunctionWithParams(Activity activity, int funcType, Object... infos);

    void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack,
                                        Object... infos);
}
