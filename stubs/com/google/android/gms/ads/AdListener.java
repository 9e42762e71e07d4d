// Stand-in for the Google Mobile Ads SDK: the listener for banner and interstitial ad events.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class AdListener {

    /** Reports a load on the main thread: "loaded" when an ad unit id is set, else no fill. */
    static void load(final AdListener listener, String adUnitId) {
        // Only the unit id decides fill here; the real SDK asks its server.
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad made an impression. */
    public void onAdImpression() {
    }

    /** The user left the app from the ad. */
    public void onAdLeftApplication() {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
