/*
 * Bridge that lets a page in a WebView call native ad code by requesting URLs that contain
 * "/BYAD.". shouldInterceptRequest reads JSON from the data= query part and posts init, load or
 * show to the UI thread. It then blocks its own thread, polling a shared static map until the
 * handler marks the request done through end(index) or about 66 seconds pass. The result JSON
 * filled in by the handler is returned as the response body. Subclasses override init, load and
 * show; each must fill result as needed and call end with its index.
 */
package com.sytatro.bdyx.uc9game.utils;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class BYAD {

    /**
     * Shared by all instances and keyed by request number; a key's presence alone means that
     * request is finished.
     */
    private static Map<Integer, Boolean> handleState = new ConcurrentHashMap<Integer,Boolean>();
    /**
     * incrementAndGet numbers requests from 1, giving each intercepted call its own key.
     */
    private static AtomicInteger handleIndex = new AtomicInteger(0);
    protected Activity activity;

    /**
     * Appends the runtime class name and version, so "X" becomes "X;" + class name + "_1.0.0;",
     * and "X;" gets no extra semicolon.
     */
    public String toUA(String userAgent) {
        if (userAgent.endsWith(";")) {
            return userAgent + getClass().getName() + "_1.0.0;";
        } else {
            return userAgent + ";" + getClass().getName() + "_1.0.0;";
        }
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    private String json2String(JSONObject json) {
        try {
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private JSONObject string2Json(String st) {
        try {
            return new JSONObject(st);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    protected void jsonSet(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the default v when the key is missing or the lookup throws.
     */
    protected String jsonGet(JSONObject json, String key, String v) {
        try {
            return json.getString(key);
        } catch (Exception e) {

        }
        return v;
    }

    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        String nativeInterface = "/BYAD.";
        String url = "";
        if (request != null) {
            url = request.getUrl().toString();
        }
        // Returning null lets the WebView load the URL normally; only bound instances handle URLs
        // that carry the marker.
        if (activity == null || url.equals("") || url.indexOf(nativeInterface) < 0) {
            return null;
        }
        final JSONObject data = getData(url);
        final String requestUrl = url;
        final JSONObject result = new JSONObject();
        final Integer index = handleIndex.incrementAndGet();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Actions are matched by substring in this order, so a URL containing both
                    // ".init" and ".load" runs init; unknown actions finish at once with an empty
                    // result.
                    if (requestUrl.indexOf(".init") >= 0) {
                        init(data, result, index);
                    } else if (requestUrl.indexOf(".load") >= 0) {
                        load(data, result, index);
                    } else if (requestUrl.indexOf(".show") >= 0) {
                        show(data, result, index);
                    } else {
                        BYAD.handleState.put(index, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Blocks the calling thread while the handler runs on the UI thread; called on the UI
        // thread itself, the posted handler could not run until the wait timed out.
        return waitHandle(result, index);
    }

    private JSONObject getData(String url) {
        try {
            // Everything after the first "data=" is decoded; if it is absent, begin is -1,
            // substring starts at index 4, the text fails to parse, and an empty JSONObject is
            // used.
            final int begin = url.indexOf("data=");
            final String st = URLDecoder.decode(url.substring(begin + 5));
            print("data:" + st);
            return string2Json(st);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private String base64Decode(String st) {
        // NO_WRAP decoding; the bytes become a String through the platform default charset.
        byte[] bytes = Base64.decode(st, Base64.NO_WRAP);
        return new String(bytes);
    }

    private WebResourceResponse waitHandle(JSONObject result, Integer index) {
        try {
            int count = 0;
            while (true) {
                if (handleState.containsKey(index)) {
                    break;
                }
                // 660 polls of 100 ms cap the wait at about 66 seconds, after which result gets
                // msg "timeout".
                if (count >= 660) {
                    break;
                }
                Thread.sleep(100L);
                count++;
            }
            if (!handleState.containsKey(index)) {
                jsonSet(result, "msg", "timeout");
            }
        } catch (Exception e) {
            print(e.toString());
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(json2String(result).getBytes());
        // The body is the result JSON with an empty MIME type and UTF-8 encoding declared.
        return new WebResourceResponse("", "UTF-8", bis);
    }

    protected void print(String st) {
        Log.i("[BYAD]", st);
    }

    /**
     * Each handler must call this for its index, directly or from a later callback, or its request
     * waits until the timeout; calling it again is harmless.
     */
    protected void end(Integer index) {
        BYAD.handleState.put(index, true);
    }

    /**
     * The default handlers finish at once and leave result empty.
     */
    protected void init(JSONObject data, JSONObject result, Integer index) {
        end(index);
    }

    protected void load(JSONObject data, JSONObject result, Integer index) {
        end(index);
    }

    protected void show(JSONObject data, JSONObject result, Integer index) {
        end(index);
    }

}
