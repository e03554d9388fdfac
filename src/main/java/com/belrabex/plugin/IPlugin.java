package com.belrabex.plugin;

import com.belrabex.BaseCallBack;

/**
 * A plugin of the integrator's, declared in its jar's META-INF/services/com.belrabex.plugin.IPlugin.
 */
public interface IPlugin {

    /**
     * callBack is null where the caller passes none.
     */
    void callPlugin(String node, BaseCallBack callBack, Object... params);
}
