// Stand-in for the NGA ad SDK, an ad service that can't be had here: init succeeds for a
// non-empty "appId", and every load has a video ready at once, shown as NGAVideoController says.
package cn.alletia.nga;

import android.app.Activity;

import cn.alletia.nga.properties.NGAVideoController;
import cn.alletia.nga.properties.NGAVideoProperties;

import java.util.Map;

public final class NGASDKFactory {
    private static final NGASDK SDK = new NGASDK() {
        @Override
        public void init(Activity activity, Map<String, Object> props, InitCallback callback) {
            Object appId = props.get("appId");
            if (appId != null && !appId.toString().isEmpty()) {
                callback.success();
            } else {
                callback.fail(new IllegalArgumentException("appId is missing"));
            }
        }

        @Override
        public void loadAd(NGAVideoProperties properties) {
            properties.getListener().onRequestAd();
            properties.getListener().onReadyAd(new NGAVideoController(properties.getListener()));
        }
    };

    private NGASDKFactory() {
    }

    public static NGASDK getNGASDK() {
        return SDK;
    }
}
