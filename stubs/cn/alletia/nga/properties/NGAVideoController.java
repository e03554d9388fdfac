// Stand-in for the NGA ad SDK, an ad service that can't be had here: showing the ready video
// plays it through and closes it, or closes it before its end when the user does.
package cn.alletia.nga.properties;

public class NGAVideoController implements NGAdController {
    /** What the user does with the ads shown: true closes each one before it finishes. */
    public static boolean userClosesEarly = false;

    private final NGAVideoListener listener;

    public NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        listener.onShowAd();
        if (!userClosesEarly) {
            listener.onCompletedAd();
        }
        listener.onCloseAd();
    }
}
