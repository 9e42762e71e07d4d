// Stand-in for the Google Mobile Ads SDK's internal singleton that hands out rewarded video ads.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class zzmb {
    private static final zzmb INSTANCE = new zzmb();

    private zzmb() {
    }

    public static zzmb a() {
        return INSTANCE;
    }

    /** Returns a new rewarded video ad for the context. */
    public RewardedVideoAd a(Context context) {
        return new RewardedVideoAd(context);
    }
}
