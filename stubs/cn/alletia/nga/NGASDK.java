// Stand-in for the NGA ad SDK, an ad service that can't be had here. See NGASDKFactory.
package cn.alletia.nga;

import android.app.Activity;

import cn.alletia.nga.properties.NGAVideoProperties;

import java.util.Map;

public interface NGASDK {

    void init(Activity activity, Map<String, Object> props, InitCallback callback);

    void loadAd(NGAVideoProperties properties);

    interface InitCallback {

        void success();

        void fail(Throwable throwable);
    }
}
