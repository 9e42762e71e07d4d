/*
 * Tests AdsManager's loading rules and callbacks under Robolectric. The @Before method stores a
 * baseline in which every ad type may load, and each test changes one setting at a time. Callbacks
 * are dynamic proxies that record each method name called into calls, so the tests check which
 * callbacks fired and in what order.
 */
package ads.bridge;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import common.util.BitmapLoader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import lifecycle.state.AdSessionStore;
import me.cheshmak.android.sdk.advertise.*;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import testsupport.SdkTest;

public class AdsManagerTest extends SdkTest {
    List<String> calls = new ArrayList<>();
    Activity act;
    AdSessionStore s;
    AdsManager m = new AdsManager();

    @SuppressWarnings("unchecked")
    <T> T cb(Class<T> c) {
        // The handler records the method name and returns null; the ternary yields null either way
        // and only gives the lambda a value. Every callback method is void, so null is a valid
        // return.
        return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (p, k, a) -> calls.add(k.getName()) ? null : null);
    }

    @Before
    public void settings() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        s = AdSessionStore.instance;
        // Baseline: ads on, a 60000 interval, both timeouts 600 seconds ahead in epoch seconds,
        // and a unit id for each format.
        s.setAdsEnabled(true);
        s.setAdInterval(60000);
        s.setInterstitialTimeout(BitmapLoader.nowSeconds() + 600);
        s.setRewardedTimeout(BitmapLoader.nowSeconds() + 600);
        s.setInterstitialAdUnitId("i");
        s.setRewardedAdUnitId("r");
        s.setBannerAdUnitId("b");
    }

    String loads(boolean test) {
        CheshmakAds.testMode = test;
        // Encodes which loads returned an ad: "ir" when both did, "r" when only the rewarded one
        // did, "" when neither did.
        return (m.loadInterstitialAd(act, null) != null ? "i" : "") + (m.loadRewardedAd(act, null) != null ? "r" : "");
    }

    @Test
    public void interstitialLoadReachesCallback() throws Exception {
        assertNotNull(m.loadInterstitialAd(act, cb(InterstitialCallback.class)));
        waitFor(() -> calls.contains("onAdLoaded"));
    }

    @Test
    public void gateDisabledAndExpiredRules() {
        // Disabled ads load nothing unless test mode is on, which then loads both.
        s.setAdsEnabled(false);
        assertEquals("", loads(false));
        assertEquals("ir", loads(true));
        s.setAdsEnabled(true);
        // A timeout of 1 epoch second has long passed, so only the interstitial is refused.
        s.setInterstitialTimeout(1);
        assertEquals("r", loads(false));
        s.setInterstitialTimeout(BitmapLoader.nowSeconds() + 600);
        s.setRewardedTimeout(1);
        assertEquals("i", loads(false));
        // Test mode also overrides expired timeouts.
        assertEquals("ir", loads(true));
        s.setAdsBlocked(true);
        // A blocked flag refuses everything, even in test mode.
        assertEquals("", loads(true));
    }

    @Test
    public void openedAdsFillTheIntervalCapUntilTheIntervalEnds() {
        InterstitialAd ad = m.loadInterstitialAd(act, null);
        InterstitialAdListener l = new InterstitialAdListener(m, cb(InterstitialCallback.class), s, ad);
        // The test expects a count of 2 after one opening and the callback to get onAdOpened
        // first; with the default cap of 3, another load is still allowed.
        l.onAdOpened();
        assertEquals(2, s.getAdCount());
        assertEquals("onAdOpened", calls.get(0));
        assertNotNull(m.loadInterstitialAd(act, null));
        l.onAdOpened();
        // After a second opening the cap is reached and load returns null.
        assertNull(m.loadInterstitialAd(act, null));
        // Moving lastAdTime one full interval back lets the next load start a new interval, and
        // the count then reads 1.
        s.setLastAdTime(BitmapLoader.now() - 60000);
        assertNotNull(m.loadInterstitialAd(act, null));
        assertEquals(1, s.getAdCount());
    }

    @Test
    public void interstitialFailureRetriesTwiceThenReportsOnce() throws Exception {
        // With no unit id every request fails; the test expects three requests, the first plus two
        // retries, a single failure callback and an adCount of 0.
        s.setInterstitialAdUnitId(null);
        int[] n = {0};
        AdsManager m = new AdsManager() {
            @Override
            public void requestInterstitial(InterstitialAd ad) {
                n[0]++;
                super.requestInterstitial(ad);
            }
        };
        m.loadInterstitialAd(act, cb(InterstitialCallback.class));
        waitFor(() -> calls.contains("onAdFailedToLoad"));
        waitFor(() -> true);
        assertEquals(3, n[0]);
        assertEquals(1, calls.size());
        assertEquals(0, m.adCount);
    }

    @Test
    public void rewardedLoadsAndFailsWithoutRetry() throws Exception {
        RewardedCallback c = cb(RewardedCallback.class);
        assertNotNull(m.loadRewardedAd(act, c));
        waitFor(() -> calls.contains("onRewardedVideoAdLoaded"));
        // A rewarded failure must be reported once, with no retry, after the earlier successful
        // load.
        s.setRewardedAdUnitId(null);
        m.loadRewardedAd(act, c);
        waitFor(() -> calls.size() > 1);
        waitFor(() -> true);
        assertEquals("[onRewardedVideoAdLoaded, onRewardedVideoAdFailedToLoad]", calls.toString());
    }

    @Test
    public void bannerEventsReachTheCallbackSetAfterLoading() throws Exception {
        CheshmakBannerAd b = new CheshmakBannerAd(act), f = new CheshmakBannerAd(act);
        m.loadBannerAd(b);
        assertEquals("b", ((AdView) b.getChildAt(0)).getAdUnitId());
        // The second banner loads with no unit id, so one banner must load and the other fail,
        // each callback being set only after its load started.
        s.setBannerAdUnitId(null);
        m.loadBannerAd(f);
        b.setBannerCallback(cb(BannerCallback.class));
        f.setBannerCallback(cb(BannerCallback.class));
        waitFor(() -> calls.size() == 2);
        assertTrue(calls.contains("onAdLoaded") && calls.contains("onAdFailedToLoad"));
    }

    /** A dialog ad, started as an app starts one: DialogActivity with no data. */
    DialogActivity dialogAd() {
        // The intent has no "data" extra, so DialogActivity hands itself to loadDialogAd instead
        // of showing a push.
        return Robolectric.buildActivity(DialogActivity.class, new Intent(application, DialogActivity.class)).setup().get();
    }

    @Test
    public void dialogAdShowsOverItsActivityAndItsEndFinishesIt() throws Exception {
        DialogActivity a = dialogAd();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && !a.isFinishing());
        // Dismissing the dialog must finish its activity.
        d.dismiss();
        waitFor(a::isFinishing);
        // With no banner unit id stored, the dialog ad is expected to fail and finish its
        // activity.
        s.setBannerAdUnitId(null);
        DialogActivity b = dialogAd();
        waitFor(b::isFinishing);
    }
}
