// Stand-in for the Google Mobile Ads SDK: a rewarded video ad. Nothing is fetched or played;
// a load reports to the listener on the main thread.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;

    public RewardedVideoAd(Context context) {
    }

    /** Sets the listener. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the unit id: "loaded" when the id is non-empty, else a no-fill failure. */
    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        final RewardedVideoAdListener target = listener;
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (filled) {
                    target.onRewardedVideoAdLoaded();
                } else {
                    target.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
