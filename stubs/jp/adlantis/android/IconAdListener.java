// Stand-in for the Adlantis SDK's icon ad listener.
package jp.adlantis.android;

public interface IconAdListener {
    void onFailedToReceiveAd(AdRequestNotifier adRequestNotifier);

    void onReceiveAd(AdRequestNotifier adRequestNotifier);

    void onTouchAd(AdRequestNotifier adRequestNotifier);

    void onReceiveAd(AdRequestNotifier adRequestNotifier, int adCount);
}
