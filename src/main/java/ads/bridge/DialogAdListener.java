package ads.bridge;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.WeakHashMap;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import me.cheshmak.android.sdk.advertise.DialogActivity;

/**
 * Ad listener created by {@link AdsManager}.
 * When the ad is loaded it is shown in a dialog on top of
 * {@link me.cheshmak.android.sdk.advertise.DialogActivity}.
 * <p>
 * Dismissing the dialog or failing to load finishes {@link me.cheshmak.android.sdk.advertise.DialogActivity}.
 */
public class DialogAdListener extends AdListener {
    /**
     * Host activity; it is finished on load failure or on dialog dismissal, so it never outlives
     * the ad.
     */
    public final DialogActivity dialogActivity;
    public final AdView adView;

    /**
     * @param dialogActivity {@link me.cheshmak.android.sdk.advertise.DialogActivity}
     * @param adView         ad view
     */
    public DialogAdListener(AdsManager manager, DialogActivity dialogActivity, AdView adView) {
        // The manager is not kept; this listener needs only the host activity and the view to
        // show.
        this.dialogActivity = dialogActivity;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        //close activity container
        dialogActivity.finish();

        //Report the error code
        WeakHashMap<String, String> info = new WeakHashMap<>();
        // Same report shape as the banner failure, including the "initAdView" method label.
        info.put("exception", Integer.toString(errorCode));
        info.put("class", "GoogleAdsManager");
        info.put("method", "initAdView");
        Analytics.log(info);
        Analytics.flush();
    }

    /**
     * Shows the loaded ad in a borderless dialog.
     */
    @Override
    public void onAdLoaded() {
        // Building and showing the dialog only after load means a failed load never shows an empty
        // dialog.
        Dialog dialog = new Dialog(dialogActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background leaves only the ad view visible, with no dialog frame around
        // it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The ad view becomes the dialog's content; it must not already have a parent, or adding
        // it fails.
        dialog.setContentView(adView);
        //dismiss
        dialog.setOnDismissListener(new DialogDismissListener(this));

        // Show comes last, after the dismiss listener is set, so any dismissal finishes the
        // activity.
        dialog.show();
    }
}
