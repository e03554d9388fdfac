// Stand-in for the NGA ad SDK, an ad service that can't be had here: showing the ready video
// plays it through and closes it.
package cn.alletia.nga.properties;

public class NGAVideoController implements NGAdController {
    private final NGAVideoListener listener;

    public NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }
}
