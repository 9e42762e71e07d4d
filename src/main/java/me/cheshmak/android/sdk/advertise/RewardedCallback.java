package me.cheshmak.android.sdk.advertise;

/**
 * The app's listener for a rewarded video ad.
 */
public interface RewardedCallback {
    void onRewardedVideoAdLoaded();

    /**
     * Called on the first failure, because rewarded loads are not retried.
     */
    void onRewardedVideoAdFailedToLoad();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewarded();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed();
}
