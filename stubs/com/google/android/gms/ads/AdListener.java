// Stand-in for the Google Mobile Ads SDK: the listener for banner and interstitial ad events.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad made an impression. */
    public void b() {
    }

    /** The user left the app from the ad. */
    public void c() {
    }

    /** The ad has loaded. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
