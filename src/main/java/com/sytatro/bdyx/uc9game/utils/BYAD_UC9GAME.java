/*
 * Ad bridge subclass that drives a rewarded-video SDK through the BYAD request cycle. init takes
 * ids from the request JSON, falls back to extras config and then to hard-coded values, starts the
 * SDK, and builds the one listener used by later loads. load saves its pending index and result
 * and requests a video ad; the listener's ready callback completes it. show plays the ready ad and
 * completes on playback completion or close. Only one pending load and one pending show are held,
 * so a newer request replaces the older one, which then waits until the timeout.
 */
package com.sytatro.bdyx.uc9game.utils;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;
import cn.alletia.nga.properties.NGAVideoController;
import cn.alletia.nga.properties.NGAVideoListener;
import cn.alletia.nga.properties.NGAVideoProperties;
import cn.alletia.nga.properties.NGAdController;

import com.belrabex.Extend;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BYAD_UC9GAME extends BYAD {
    /**
     * Set by init and passed to each load; a load before init passes null.
     */
    private String app_id;
    private JSONObject load_result;
    /**
     * Pending load slot, filled by load and completed in onReadyAd.
     */
    private Integer load_index;
    private JSONObject show_result;
    /**
     * Pending show slot, filled by show and completed in onCompletedAd or onCloseAd.
     */
    private Integer show_index;
    private NGAVideoListener mAdListener;
    /**
     * Set in onReadyAd and cleared in onCloseAd; show checks it to decide whether an ad can play.
     */
    private NGAVideoController mController;


    @Override
    protected void init(JSONObject data, JSONObject result, Integer index) {
        String appid = jsonGet(data, "Adappid", "");//9游的appId
        String appKey = jsonGet(data, "appKey", "");
        // The app name defaults to the host package name when the request omits it.
        String appName = jsonGet(data, "AdappName", activity.getApplication().getPackageName());
        String appDebug = jsonGet(data, "Addebug", "");
        boolean debug = appDebug.equals("true");
        String useMediation = jsonGet(data, "AduseMediation", "");
        boolean mediationResult = useMediation.equals("true");

        // When the request has no app id, all five values come from extras config, replacing any
        // the request did supply.
        if (appid == null || appid.equals("")) {
            appid = Extend.getInstance().getExtrasConfig("Adappid");
            appKey = Extend.getInstance().getExtrasConfig("appKey");
            appName = Extend.getInstance().getExtrasConfig("AdappName");
            debug = Extend.getInstance().getExtrasConfig("Addebug").equals("true");
            mediationResult = Extend.getInstance().getExtrasConfig("AduseMediation").equals("true");
        }

        // Last fallback: hard-coded values used when neither the request nor config gives an app
        // id.
        if (appid == null || appid.equals("")) {
            //测试用的
            appid = "1000009268";//测试id
            appName = "测试";
            debug = true;
            mediationResult = false;
        }
        print("appid: " + appid + " appName: " + appName + " appDebug: " + (debug ? "true" : "false") + " useMediation: " + (mediationResult ? "true" : "false"));
        // The literal string "null" counts as absent; that case ends the request at once with no
        // msg.
        if (appid != null && !appid.equals("") && !appid.equals("null")) {
            app_id = appid;
            Map<String, Object> props = new HashMap<>();
            props.put("appId",appid);//设置 appId
            props.put("debugMode",false);//设置开发者模式
            // The SDK starts asynchronously; success ends the init request with msg "success",
            // while failure ends it with no msg.
            NGASDKFactory.getNGASDK().init(activity, props, new NGASDK.InitCallback() {
                @Override
                public void success() {//初始化成功回调，开发者可进行广告加载
                    print("init");
                    jsonSet(result, "msg", "success");
                    end(index);
                }
                @Override
                public void fail(Throwable throwable) {
                    throwable.printStackTrace();//失败回调
                    end(index);
                }
            });

            // A new listener is built on each init; load attaches whichever listener exists, so a
            // load before init passes none.
            mAdListener = new NGAVideoListener() {
                @Override
                public void onShowAd() {
                    print("onShowAd");
                }

                @Override
                public void onClickAd() {
                    print("onClickAd");
                }

                @Override
                public void onCloseAd() {
                    // After close, show finishes at once until another ad becomes ready. Closing
                    // before the end finishes the pending show with no "msg" field.
                    mController = null;
                    print("onCloseAd");
                    end(show_index);
                }

                @Override
                public void onErrorAd(int resultCode, String errorMsg) {
                    // Errors do not end the pending load or show; those requests resolve only by
                    // timeout with msg "timeout".
                    print("onErrorAd code="+resultCode);
                }

                @Override
                public void onRequestAd() {
                    print("onRequestAd");
                }

                @Override
                public <T extends NGAdController> void onReadyAd(T result) {
                    //在广告准备完成的时候调用
                    mController = (NGAVideoController)result;
                    print("load");
                    // Writes into the pending load's result, so the load waiting on load_index
                    // returns success.
                    jsonSet(load_result, "msg", "success");
                    print("load_index是："+load_index);
                    end(load_index);
                    print("onReadyAd");
                }

                @Override
                public void onCompletedAd() {
                    //在广告完成播放的时候调用
                    print("onCompletedAd");
                    // Both values are written as strings, so the page receives isRewardValid as
                    // "true", not a boolean.
                    jsonSet(show_result, "msg", "success");
                    jsonSet(show_result, "isRewardValid", "true");
                    end(show_index);
                }
            };
            // The init request is ended by the SDK callbacks rather than here.
            return;
        }
        end(index);
        return;
    }

    @Override
    protected void load(JSONObject data, JSONObject result, Integer index) {

        // The placement id comes from the request, then extras config, then a hard-coded value.
        String posid = jsonGet(data, "Adposid", "");
        print("app_id"+app_id);
        print("posid: " + posid);
        if (posid == null || posid.equals("")) {
            posid = Extend.getInstance().getExtrasConfig("Adposid");
        }
        if (posid == null || posid.equals("")) {
            //测试用的
            posid = "1711090205492";
        }
        // The pending slot is stored before loadAd because the ready callback reads it to finish
        // this request.
        if (posid != null && !posid.equals("") && !posid.equals("null")) {
            load_index = index;
            load_result = result;
            NGAVideoProperties properties = new NGAVideoProperties(activity, app_id, posid);
            properties.setListener(mAdListener);
            NGASDKFactory.getNGASDK().loadAd(properties);
            return;
        }
        end(index);
        return;
    }

    @Override
    protected void show(JSONObject data, JSONObject result, Integer index) {
        // With no ready ad, show finishes at once with an empty result and no msg.
        if (mController == null) {
            end(index);
        } else {
            show_index = index;
            show_result = result;
            // The request stays pending until onCompletedAd or onCloseAd ends show_index.
            mController.showAd();
        }
        return;
    }
}
