// Stand-in for the Google Mobile Ads SDK: SDK initialization, which only keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static volatile String appId;

    private MobileAds() {
    }

    /** Initializes the SDK with the given application id. */
    public static void a(Context context, String applicationId) {
        appId = applicationId;
    }
}
