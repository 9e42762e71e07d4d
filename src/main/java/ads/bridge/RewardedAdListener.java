package ads.bridge;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.WeakHashMap;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import me.cheshmak.android.sdk.advertise.RewardedCallback;

/**
 * Rewarded video listener created by {@link AdsManager}.
 * Forwards the Google rewarded video events to the external listener.
 */
public class RewardedAdListener implements RewardedVideoAdListener {
    /**
     * May be null; every forward checks it first.
     */
    public final RewardedCallback rewardedCallback;

    /**
     * The manager is not kept; this listener only forwards events and reports failures.
     */
    public RewardedAdListener(AdsManager manager, RewardedCallback rewardedCallback) {
        this.rewardedCallback = rewardedCallback;
    }

    /**
     * Listens to failed to load event.
     * calls the external listener's onRewardedVideoAdFailedToLoad.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // There are no retries here, unlike interstitials; each failure goes straight to the
        // caller.
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdFailedToLoad();
        }

        //Report the error code
        WeakHashMap<String, String> info = new WeakHashMap<>();
        // Reported under "initRewardedAd" so it can be told apart from banner and interstitial
        // failures.
        info.put("exception", Integer.toString(errorCode));
        info.put("class", "GoogleAdsManager");
        info.put("method", "initRewardedAd");
        Analytics.log(info);
        Analytics.flush();
    }

    /**
     * Listens to rewarded event and forwards to external listener.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (rewardedCallback != null) {
            // The reward item is not passed on; the caller is told only that a reward happened.
            rewardedCallback.onRewarded();
        }
    }

    /**
     * Listens to close event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdClosed();
        }
    }

    /**
     * Listens to LeftApplication event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdLeftApplication();
        }
    }

    /**
     * Listens to loaded event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdLoaded();
        }
    }

    /**
     * Listens to Opened event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoAdOpened();
        }
    }

    /**
     * Listens to video complete event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoCompleted() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoCompleted();
        }
    }

    /**
     * Listens to video start event and forwards to external listener.
     */
    @Override
    public void onRewardedVideoStarted() {
        if (rewardedCallback != null) {
            rewardedCallback.onRewardedVideoStarted();
        }
    }
}
