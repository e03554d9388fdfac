/*
 * Finds plugins with ServiceLoader and fans each call out to all of them in load order, on the
 * caller's thread, with the same node, callback and params; callAD first packs its ad arguments
 * into one params array.
 */
package com.belrabex.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrabex.BaseCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public class PluginManager {
    private static PluginManager instance = null;
    /**
     * Empty until init, so calls made before it reach no plugin; init replaces the list whole
     * rather than adding to it.
     */
    private List<IPlugin> plugins = new ArrayList<IPlugin>();

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (null == instance) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * Loads the plugins that the app's jars declare.
     */
    public void init(Context context) {
        List<IPlugin> loaded = new ArrayList<IPlugin>();
        for (IPlugin plugin : ServiceLoader.load(IPlugin.class, context.getClassLoader())) {
            Log.d("BaseLib", "plugin loaded: " + plugin.getClass().getName());
            loaded.add(plugin);
        }
        plugins = loaded;
    }

    public void callPlugin(String node, Object... params) {
        callPlugin(node, (BaseCallBack) null, params);
    }

    public void callPlugin(String node, BaseCallBack callBack, Object... params) {
        // A shared callback may be answered once per plugin, and an exception from one plugin
        // skips those after it.
        for (IPlugin plugin : plugins) {
            plugin.callPlugin(node, callBack, params);
        }
    }

    public void callAD(Activity activity, String node, int functionType, String info,
                       BaseCallBack callBack, Object... infos) {
        // infos stays nested as the fourth element: callAD(a, CUSTOM, "reward", cb, "e") hands
        // each plugin {a, CUSTOM, "reward", {"e"}}.
        callPlugin(node, callBack, new Object[]{activity, functionType, info, infos});
    }
}
