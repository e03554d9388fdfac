/*
 * Application bootstrap for the channel build. attachBaseContext initializes AppConfig and the
 * exception collector before the superclass attaches, then installs MultiDex. onCreate loads the
 * adapter factory, lets the adapter run its application init, and initializes plugins. It notifies
 * the plugins of application creation before calling super.onCreate, then loads an optional native
 * library.
 */
package com.belrabex;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.belrabex.apiadapter.IAdapterFactory;
import com.belrabex.apiadapter.uc.ChannelApplication;
import com.belrabex.ex.ExCollector;
import com.belrabex.plugin.PluginManager;
import com.belrabex.plugin.PluginNode;
import com.belrabex.plugin.PluginStatus;
import com.belrabex.utility.AdapterFactoryLoader;
import com.belrabex.utility.AppConfig;

import java.io.File;

public class GameApplication extends ChannelApplication {
    private IAdapterFactory adapterFactory = null;

    @Override
    protected void attachBaseContext(Context context) {
        Log.d("BaseLib", "QuickSdkApplication attachBaseContext");
        AppConfig.getInstance().init(context);
        ExCollector.init(context);
        super.attachBaseContext(context);
        // MultiDex支持
        try {
            // A MultiDex failure is logged and startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseLib", "QuickSdkApplication attachBaseContext");
        }
    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "QuickSdkApplication onCreate");
        // The adapter is initialized with this application before plugins are set up, so the
        // plugin init and the following notification run with the adapter already prepared.
        adapterFactory = AdapterFactoryLoader.getAdapterFactory();
        adapterFactory.adtActivity().onApplicationInit(this);

        // 初始化插件并且初始化数据
        PluginManager.getInstance().init(this);
        PluginManager.getInstance().callPlugin(PluginNode.ONAPPLICATION_ONCREATE, this,
                PluginStatus.ONAPPLICATION_ONCREATE);
        super.onCreate();
        loadLib();
    }

    public void loadLib() {
        // The native library is loaded only when its .so file is present in nativeLibraryDir, so
        // builds without it start normally instead of failing in System.loadLibrary.
        boolean isEncrypt = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libqkcheck.so").exists();
        if (isEncrypt) {
            System.loadLibrary("qkcheck");
        }
    }
}
