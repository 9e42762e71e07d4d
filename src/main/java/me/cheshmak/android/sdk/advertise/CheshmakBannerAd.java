/*
 * A FrameLayout that holds a banner's size, AdSize.BANNER unless changed, and the app's callback.
 * The fields are public with plain accessors; the test shows a callback set after loadBannerAd
 * still gets the load event.
 */
package me.cheshmak.android.sdk.advertise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

/**
 * The view a banner ad loads into (see AdsManager.loadBannerAd); its callback is read at each ad
 * event.
 */
public class CheshmakBannerAd extends FrameLayout {
    /**
     * Read when a banner is loaded into this view.
     */
    public AdSize bannerSize = AdSize.BANNER;
    public BannerCallback bannerCallback;

    public CheshmakBannerAd(Context context) {
        super(context);
    }

    public CheshmakBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(AdSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerCallback getBannerCallback() {
        return bannerCallback;
    }

    public void setBannerCallback(BannerCallback bannerCallback) {
        this.bannerCallback = bannerCallback;
    }
}
