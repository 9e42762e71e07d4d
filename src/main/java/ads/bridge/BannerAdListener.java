package ads.bridge;

import com.google.android.gms.ads.AdListener;

import java.util.WeakHashMap;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import me.cheshmak.android.sdk.advertise.CheshmakBannerAd;

/**
 * Banner ad listener created by {@link AdsManager}.
 * Forwards the Google ad events to the banner's callback.
 */
public class BannerAdListener extends AdListener {

    //Banner Ad external listener
    public final CheshmakBannerAd bannerAd;

    /**
     * Listens to banner events and forwards them to the external listener.
     *
     * @param bannerAd Cheshmak Banner Ad
     */
    public BannerAdListener(AdsManager manager, CheshmakBannerAd bannerAd) {
        // The manager is not kept; every event reads the callback from the banner at the moment it
        // fires, so a callback set after loading is still reached.
        this.bannerAd = bannerAd;
    }

    /**
     * Listens to close event.
     * calls the banner callback's onAdClosed.
     */
    @Override
    public void onAdClosed() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdClosed();

    }

    /**
     * Listens to fail event.
     * calls the banner callback's onAdFailedToLoad.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdFailedToLoad();

        //Report the error code
        WeakHashMap<String, String> info = new WeakHashMap<>();
        // The error code is logged as text under the key "exception"; the class and method labels
        // stay fixed whichever ad failed.
        info.put("exception", Integer.toString(errorCode));
        info.put("class", "GoogleAdsManager");
        info.put("method", "initAdView");
        // Log then flush, so the failure is sent at once rather than waiting for a later batch.
        Analytics.log(info);
        Analytics.flush();
    }

    /**
     * Listens to Impression event.
     * calls the banner callback's onAdImpression.
     */
    @Override
    public void onAdImpression() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdImpression();
    }

    /**
     * Listens to LeftApplication event and forwards to external listener.
     */
    @Override
    public void onAdLeftApplication() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdLeftApplication();
    }

    /**
     * Listens to Loaded event and forwards to external listener.
     */
    @Override
    public void onAdLoaded() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdLoaded();
    }

    /**
     * Listens to ad opened banner events and forwards to external listener.
     */
    @Override
    public void onAdOpened() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdOpened();
    }

    /**
     * Listens to ad click event and forwards to external listener.
     * calls the banner callback's onAdClicked.
     */
    @Override
    public void onAdClicked() {
        //If external listener is initialized then forward method.
        if (bannerAd.getBannerCallback() != null)
            bannerAd.getBannerCallback().onAdClicked();
    }
}
