// Stand-in for the Google Mobile Ads SDK: SDK initialization, which only keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static volatile String appId;

    private MobileAds() {
    }

    /** Initializes the SDK with the given application id. */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** Returns a new rewarded video ad for the context. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
