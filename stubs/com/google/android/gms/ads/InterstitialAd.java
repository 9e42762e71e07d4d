// Stand-in for the Google Mobile Ads SDK: a full-screen ad. Nothing is fetched or shown;
// a load reports to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad: "loaded" when an ad unit id is set, else a no-fill failure. */
    public void loadAd(AdRequest request) {
        AdListener.load(adListener, adUnitId);
    }
}
