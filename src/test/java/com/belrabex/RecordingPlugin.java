/*
 * Every plugin call is stored as {node, callBack, params} in one static list that the tests index
 * from the end, and a non-null callback is answered with onSuccess(node) before callPlugin
 * returns.
 */
package com.belrabex;

import com.belrabex.plugin.IPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A test plugin, declared in META-INF/services: records each call and answers the callback.
 */
public class RecordingPlugin implements IPlugin {
    static final List<Object[]> calls = new ArrayList<Object[]>();

    public RecordingPlugin() {
        // Each app start loads a new instance.
        calls.clear();
    }

    @Override
    public void callPlugin(String node, BaseCallBack callBack, Object... params) {
        calls.add(new Object[]{node, callBack, params});
        if (callBack != null) {
            callBack.onSuccess(node);
        }
    }
}
