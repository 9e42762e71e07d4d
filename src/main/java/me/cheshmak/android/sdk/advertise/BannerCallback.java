package me.cheshmak.android.sdk.advertise;

/**
 * The app's listener for a banner ad.
 */
public interface BannerCallback {
    void onAdLoaded();

    /**
     * Also called when no banner ad unit id is stored.
     */
    void onAdFailedToLoad();

    void onAdOpened();

    void onAdImpression();

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();
}
