package me.cheshmak.android.sdk.advertise;

/**
 * The app's listener for an interstitial ad.
 */
public interface InterstitialCallback {
    void onAdLoaded();

    /**
     * Called once, and only after the load has been requested three times.
     */
    void onAdFailedToLoad();

    void onAdOpened();

    void onAdImpression();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();
}
