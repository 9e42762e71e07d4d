package ads.bridge;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.WeakHashMap;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.advertise.InterstitialCallback;

/**
 * Interstitial ad listener created by {@link AdsManager}.
 * Forwards the Google ad events to the external callback.
 * <p>
 * On failure it asks {@link AdsManager} to request the ad again while under the retry limit.
 */
public class InterstitialAdListener extends AdListener {

    /**
     * May be null; every forward checks it first.
     */
    public final InterstitialCallback callback;
    public final AdsManager manager;
    /**
     * Shared per-interval stats; an opened ad is counted here, not when it loads.
     */
    public final AdSessionStore adStats;
    public final InterstitialAd interstitialAd;

    /**
     * The interstitial is kept so a failure can re-request the same instance.
     */
    public InterstitialAdListener(AdsManager manager, InterstitialCallback callback, AdSessionStore adStats, InterstitialAd interstitialAd) {
        this.manager = manager;
        this.callback = callback;
        this.adStats = adStats;
        this.interstitialAd = interstitialAd;
    }

    /**
     * Listens to close event.
     * Calls the external listener.
     */
    @Override
    public void onAdClosed() {
        //If external listener is initialized then forward method.
        if (callback != null) callback.onAdClosed();
    }

    /**
     * Listens to fail event.
     * Try request ads again.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        //If external listener is initialized then forward method.
        if (callback != null && manager.adLimit <= manager.adCount) {
            // The caller hears of a failure only when retries are used up: with adLimit 2, the
            // first two failures retry silently and the third is reported.
            callback.onAdFailedToLoad();
        }


        //Report the error code
        WeakHashMap<String, String> info = new WeakHashMap<>();
        // Each failed attempt, retried or not, is logged separately.
        info.put("exception", Integer.toString(errorCode));
        info.put("class", "GoogleAdsManager");
        info.put("method", "initInterstitialAd");
        Analytics.log(info);
        Analytics.flush();

        //Try request ads again.
        if (manager.adLimit > manager.adCount && interstitialAd != null) {
            // Counted before the request so a failure on this request sees the new count.
            manager.adCount++;
            manager.requestInterstitial(interstitialAd);
        } else {
            // Retries exhausted: the counter is reset so the next load starts with a full retry
            // budget.
            manager.resetAdCount();
        }
    }

    /**
     * Listens to Loaded event.
     * Calls External listener if available.
     */
    @Override
    public void onAdLoaded() {
        //If external listener is initialized then forward method.
        if (callback != null)
            callback.onAdLoaded();

        //reset
        manager.resetAdCount();
    }

    /**
     * Listens to Impression event.
     */
    @Override
    public void onAdImpression() {
        //If external listener is initialized then forward method.
        if (callback != null) {
            // Impressions are forwarded only; the interval count is raised on open instead.
            callback.onAdImpression();
        }
    }

    /**
     * Listens to LeftApplication event.
     */
    @Override
    public void onAdLeftApplication() {
        //If external listener is initialized then forward method.
        if (callback != null) {
            // Forwarded only; nothing else changes when the user leaves the app.
            callback.onAdLeftApplication();
        }
    }

    /**
     * Listens to Opened event.
     */
    @Override
    public void onAdOpened() {
        // Forwarding happens before counting so the callback sees the event as soon as it arrives.
        if (callback != null) {
            callback.onAdOpened();
        }

        // An opened ad uses up one slot of the current interval's maximum.
        adStats.setAdCount(adStats.getAdCount() + 1);
    }

    /**
     * Listens to ad click event.
     */
    @Override
    public void onAdClicked() {
        //If external listener is initialized then forward method.
        if (callback != null) {
            // Clicks are forwarded only and not counted.
            callback.onAdClicked();
        }
    }
}
