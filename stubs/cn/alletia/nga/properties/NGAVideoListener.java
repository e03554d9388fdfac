// Stand-in for the NGA ad SDK, an ad service that can't be had here: a video ad's events.
package cn.alletia.nga.properties;

public interface NGAVideoListener {

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int resultCode, String errorMsg);

    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onCompletedAd();
}
