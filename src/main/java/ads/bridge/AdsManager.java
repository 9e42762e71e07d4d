package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import common.util.BitmapLoader;

import sdk.core.internal.ads.lifecycle.gate.AdGate;
import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.advertise.CheshmakAds;
import me.cheshmak.android.sdk.advertise.CheshmakBannerAd;
import me.cheshmak.android.sdk.advertise.DialogActivity;
import me.cheshmak.android.sdk.advertise.InterstitialCallback;
import me.cheshmak.android.sdk.advertise.RewardedCallback;

/**
 * A class for loading ads. This class loads banner, interstitial and rewarded ads.
 * Interstitial ads are limited per interval using the stored ad stats.
 */
public class AdsManager {
    /**
     * Meta-data key that the Mobile Ads SDK reads the application id from.
     */
    public String appIdMetaKey = "com.google.android.gms.ads.APPLICATION_ID";
    /**
     * Retry budget for a failed interstitial: up to adLimit extra requests after the first
     * failure.
     */
    public int adLimit = 2;
    /**
     * Retries used so far; it is shared across all interstitials loaded by this manager.
     */
    public int adCount = 0;

    /**
     * This method loads an interstitial ad.
     *
     * @param context  is activity context.
     * @param callback external listener
     * @return InterstitialAd if ad is available. null if not.
     */
    public InterstitialAd loadInterstitialAd(Context context, final InterstitialCallback callback) {

        //check the ads blocker
        if (AdGate.instance.isBlocked())
            return null;

        //Get AdStats
        AdSessionStore adStats = getAdStats(context);

        //Start a new interval when the previous one has passed.
        if ((BitmapLoader.now() - adStats.getLastAdTime()) >= AdSessionStore.instance.getAdInterval()) {
            // A new interval starts here and counts as one ad already, so maxAdsPerInterval 3
            // allows two more opens in it.
            adStats.setLastAdTime(BitmapLoader.now());
            adStats.setAdCount(1);
        }

        // A last time of zero means no interval has been recorded, so the per-interval cap is
        // skipped.
        if (adStats.getLastAdTime() != 0) {

            // inside the interval and "maxAdsPerInterval" already reached: no ad.
            if (BitmapLoader.now() - adStats.getLastAdTime() < AdSessionStore.instance.getAdInterval() && adStats.getAdCount() >= AdSessionStore.instance.getMaxAdsPerInterval()) {

                // The cap applies only inside the current interval; once the interval has passed,
                // loading is allowed again.
                return null;
            }
        }

        //Ads must be enabled unless test mode is on.
        if (!(CheshmakAds.testMode ? true : AdSessionStore.instance.isAdsEnabled()))
            return null;

        //if ad reached to max limit , return null;
        if (!adStats.canShowAd())
            return null;

        //check timeout
        if (!CheshmakAds.testMode &&
                AdSessionStore.instance.getInterstitialTimeout() < BitmapLoader.nowSeconds())
            return null;

        //Create instance of InterstitialAd class.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        //set the ad unit ID.
        interstitialAd.setAdUnitId(AdSessionStore.instance.getInterstitialAdUnitId());
        //Listener
        interstitialAd.setAdListener(new InterstitialAdListener(this, callback, adStats, interstitialAd));
        //Then Request
        requestInterstitial(interstitialAd);

        // Returned before the request finishes; load success or failure arrives later through the
        // listener.
        return interstitialAd;
    }

    /**
     * load rewarded ad.
     *
     * @param activity context.
     * @param callback external listener
     * @return rewardedVideoAd, or null if no ad is available.
     */
    public RewardedVideoAd loadRewardedAd(Activity activity, RewardedCallback callback) {
        //check the ads blocker
        if (AdGate.instance.isBlocked()) return null;

        //Get AdStats
        AdSessionStore adStats = getAdStats(activity);

        //Ads must be enabled unless test mode is on.
        if (!(CheshmakAds.testMode ? true : AdSessionStore.instance.isAdsEnabled()))
            return null;

        //if ad reached to max limit , return null.
        if (!adStats.canShowAd()) return null;

        //check timeout
        if (!CheshmakAds.testMode && AdSessionStore.instance.getRewardedTimeout() < BitmapLoader.nowSeconds())
            return null;

        // Final so it is assigned exactly once inside the try block.
        final RewardedVideoAd rewardedVideoAd;

        // An unknown package name ends the load with null and no callback is called.
        try {
            //Put the application id into the application meta-data
            activity
                    .getPackageManager()
                    .getApplicationInfo(
                            activity.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .putString(appIdMetaKey, AdSessionStore.instance.getAppId());
            //Initialize the Mobile Ads SDK.
            MobileAds.initialize(activity, AdSessionStore.instance.getAppId());

            //Create instance of RewardedVideoAd class.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

            // The listener is set before the request so no early event is missed.
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(this, callback));

            //then request.
            rewardedVideoAd.loadAd(AdSessionStore.instance.getRewardedAdUnitId(), new AdRequest.Builder().build());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // As with interstitials, the result arrives later through the listener.
        return rewardedVideoAd;
    }

    /**
     * Uses the shared store if it exists, otherwise creates it from the context.
     */
    public final AdSessionStore getAdStats(Context context) {
        AdSessionStore adStats = AdSessionStore.instance;
        // Other methods still read AdSessionStore.instance directly, so they rely on it being set
        // by then.
        if (adStats == null) adStats = AdSessionStore.getInstance(context);

        return adStats;
    }

    /**
     * Banners skip the gate, interval and timeout checks used for other ad types.
     */
    public final void loadBannerAd(final CheshmakBannerAd bannerAd) {

        AdView adView = new AdView(bannerAd.getContext());
        adView.setAdSize(bannerAd.getBannerSize());

        adView.setAdUnitId(AdSessionStore.instance.getBannerAdUnitId());

        // The banner listener forwards events to the banner's own callback.
        adView.setAdListener(new BannerAdListener(this, bannerAd));

        final AdRequest adRequest = new AdRequest.Builder().build();

        // The request is sent before the view is attached, so the ad may load while the view is
        // still detached.
        adView.loadAd(adRequest);

        // AddView
        bannerAd.addView(adView);
    }

    /**
     * Loads a banner-sized ad that {@link DialogAdListener} shows in a dialog over the activity.
     * Like banners, it skips the gate, interval and timeout checks.
     */
    public final void loadDialogAd(DialogActivity dialogActivity) {
        AdView adView = new AdView(dialogActivity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdSessionStore.instance.getBannerAdUnitId());
        adView.setAdListener(new DialogAdListener(this, dialogActivity, adView));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called on load success and when retries run out.
     */
    public final void resetAdCount() {
        adCount = 0;
    }

    /**
     * A null ad is ignored, so a retry on a missing instance does nothing.
     */
    public void requestInterstitial(InterstitialAd interstitialAd) {
        // A new request is built on every call, so each retry is a fresh load.
        if (interstitialAd != null)
            interstitialAd.loadAd(new AdRequest.Builder().build());

    }
}
