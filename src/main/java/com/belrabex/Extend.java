/*
 * Lazily created singleton that sends game-side extension calls to three places: config lookups go
 * to AppConfig, device identifiers come from DeviceIdHelper or AppConfig, and function calls go to
 * the plugin manager and the channel adapter. Every callFunction* method first notifies the plugin
 * manager under the extend-function node with the same type and arguments. It then hands the call
 * to the adapter's extend implementation, which is fetched once when the singleton is built. The
 * callPlugin and callAD variants stop at the plugin manager and never reach the adapter.
 */
package com.belrabex;

import android.app.Activity;
import android.util.Log;

import com.belrabex.apiadapter.IAdapterFactory;
import com.belrabex.net.Connect;
import com.belrabex.plugin.PluginManager;
import com.belrabex.plugin.PluginNode;
import com.belrabex.utility.AdapterFactoryLoader;
import com.belrabex.utility.AppConfig;
import com.belrabex.utility.DeviceIdHelper;

public class Extend {
    /**
     * Created on the first getInstance call; the adapter factory obtained at that moment is reused
     * for every later call.
     */
    private static Extend instance = null;
    private IAdapterFactory adapterFactory = null;

    private Extend() {
        adapterFactory = AdapterFactoryLoader.getAdapterFactory();
    }

    public static Extend getInstance() {
        if (null == instance) {
            instance = new Extend();
        }
        return instance;
    }

    /**
     * 获取渠道包类型
     */
    public int getChannelType() {
        return AppConfig.getInstance().getCheckChannelType();
    }

    public int getParentChannelType() {
        // An empty parent_channelcode falls back to AppConfig's channel type; otherwise the value
        // is parsed as an int, so "12" gives 12 and a non-numeric value throws
        // NumberFormatException.
        return AppConfig.getInstance().getConfigValue("parent_channelcode").equals("") ? AppConfig.getInstance().getChannelType() : Integer.valueOf(AppConfig.getInstance().getConfigValue("parent_channelcode"));
    }

    /**
     * 获取extras中的额外参数
     */
    public String getExtrasConfig(String key) {
        return AppConfig.getInstance().getConfigValue(key);
    }

    /**
     * 获取设备id，出错时返回空字符串
     */
    public String getDeviceID(Activity activity) {
        String deviceID = "";
        try {
            // Any failure while reading the id is logged and the empty string is returned instead.
            deviceID = DeviceIdHelper.getInstance(activity).getDeviceId();
        } catch (Exception ex) {
            Log.e("quick", "getDeviceID erro" + ex.toString());
        }
        return deviceID;
    }

    /**
     * 获取oaid，出错时返回空字符串
     */
    public String getOAID(Activity activity) {
        String oaId = "";
        try {
            oaId = AppConfig.getInstance().getOaid();
        } catch (Exception ex) {
            Log.e("quick", "getOaid erro" + ex.toString());
        }
        return oaId;
    }

    public boolean isFunctionSupported(int funcType) {
        // Real-name registration (105) is reported as supported whatever the adapter says; every
        // other type is asked of the adapter.
        if (funcType == FuncType.REAL_NAME_REGISTER) {
            return true;
        }
        return adapterFactory.adtExtend().isFunctionSupported(funcType);
    }

    // 开放提供给用户上传码点的接口，供应用层上传数据
    public void uploadNode(Activity activity, String nodeId, String label) {
        try {
            // Exceptions are logged and swallowed, so a failed upload never reaches the caller.
            Connect.getInstance().uploadNode(activity, nodeId, label);
        } catch (Exception ex) {
            Log.e("BaseLib", "uploadNode ex:" + ex.toString());
        }
    }

    public void callPlugin(Activity activity, int functionType, Object... infos) {
        Log.d("BaseLib1", "callPlugin  funcType : " + functionType);
        PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, functionType, infos);
    }

    public void callPlugin(Activity activity, int functionType, BaseCallBack callBack,
                           Object... infos) {
        Log.d("BaseLib2", "callPlugin  funcType : " + functionType);
        // The activity, type and varargs are packed into one array after the callback, so infos
        // arrives as a single nested array element rather than spread out.
        PluginManager
                .getInstance()
                .callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, callBack,
                        new Object[]{activity, functionType, infos});
    }

    public void callPluginAD(Activity activity, int functionType, BaseCallBack callBack,
                             Object... infos) {
        Log.d("BaseLib3", "callPlugin  funcType : " + functionType);
        // Same routing as the callback form of callPlugin; only the log tag differs.
        PluginManager
                .getInstance()
                .callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, callBack,
                        new Object[]{activity, functionType, infos});
    }

    public void callAD(Activity activity, int functionType, String info, BaseCallBack callBack,
                       Object... infos) {
        Log.d("BaseLib3", "callPlugin  funcType : " + functionType);
        // Goes through PluginManager.callAD under the CALL_AD node and never reaches the adapter.
        PluginManager.getInstance().callAD(activity, PluginNode.CALL_AD, functionType, info, callBack, infos);
    }

    public String callFunction(Activity activity, int functionType) {
        // Plugins are notified first and their outcome is ignored; the returned string comes only
        // from the adapter.
        PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, functionType);
        return adapterFactory.adtExtend().callFunction(activity, functionType);
    }

    public void callFunctionWithParams(Activity activity, int functionType, Object... infos) {
        PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, functionType, infos);
        adapterFactory.adtExtend().callFunctionWithParams(activity, functionType, infos);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType,
                                               BaseCallBack callBack, Object... infos) {
        PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, functionType, infos);
        // For real-name registration an extra plugin call is made with type 10087 and the current
        // user info as its only argument, before the adapter receives the request.
        if (functionType == FuncType.REAL_NAME_REGISTER) {
            PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, 10087,
                    new Object[]{User.getInstance().getUserInfo()});
        }
        adapterFactory.adtExtend().callFunctionWithParamsCallBack(activity, functionType, callBack, infos);
    }
}
