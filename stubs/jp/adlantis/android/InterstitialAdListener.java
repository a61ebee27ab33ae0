// Stand-in for the Adlantis SDK's interstitial ad listener.
package jp.adlantis.android;

public interface InterstitialAdListener {
    void onFailedToReceiveAd(AdRequestNotifier adRequestNotifier);

    void onReceiveAd(AdRequestNotifier adRequestNotifier);

    void onTouchAd(AdRequestNotifier adRequestNotifier);

    void onDismissScreen(AdRequestNotifier adRequestNotifier);

    void onPresentScreen(AdRequestNotifier adRequestNotifier);
}
