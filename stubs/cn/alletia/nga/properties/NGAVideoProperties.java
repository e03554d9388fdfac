// Stand-in for the NGA ad SDK, an ad service that can't be had here: what a video ad is loaded for.
package cn.alletia.nga.properties;

import android.app.Activity;

public class NGAVideoProperties {
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
