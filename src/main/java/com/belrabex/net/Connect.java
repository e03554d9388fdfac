/*
 * Posts two form fields to a server named in the config. uploadNode URL-encodes them into an
 * application/x-www-form-urlencoded body and sends it from a fresh thread, so the caller returns
 * at once and never learns the outcome. The singleton holds no state; the target is read from
 * AppConfig on each call, so AppConfig.init must have run first.
 */
package com.belrabex.net;

import android.app.Activity;
import android.util.Log;

import com.belrabex.utility.AppConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Connect {
    private static Connect instance = null;

    private Connect() {
    }

    public static synchronized Connect getInstance() {
        if (null == instance) {
            instance = new Connect();
        }
        return instance;
    }

    /**
     * Posts the form fields nodeId and label to the config's node_url, off the main thread.
     */
    public void uploadNode(Activity activity, final String nodeId, final String label) {
        // Read on the calling thread; a missing node_url makes new URL throw MalformedURLException
        // inside the worker, where it is only logged.
        final String nodeUrl = AppConfig.getInstance().getConfigValue("node_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each value is encoded on its own so an & or = inside it cannot split fields:
                    // nodeId "level_1" and label "first win" give nodeId=level_1&label=first+win.
                    byte[] body = ("nodeId=" + URLEncoder.encode(nodeId, "UTF-8")
                            + "&label=" + URLEncoder.encode(label, "UTF-8")).getBytes("UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(nodeUrl).openConnection();
                    connection.setRequestMethod("POST");
                    // Needed before getOutputStream, which otherwise throws instead of opening the
                    // request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    // getResponseCode waits for the server's answer; the code is only logged, so a
                    // 4xx or 5xx ends the same way as a 200.
                    Log.d("BaseLib", "uploadNode " + nodeId + ": " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception ex) {
                    Log.e("BaseLib", "uploadNode ex:" + ex.toString());
                }
            }
        }).start();
    }
}
