/*
 * Callback contract for asynchronous plugin and adapter calls, with untyped result arguments.
 */
package com.belrabex;

public interface BaseCallBack {

    void onSuccess(Object... param);


    void onFailed(Object... param);

}
