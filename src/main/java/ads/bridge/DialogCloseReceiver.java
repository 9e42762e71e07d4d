/*
 * Listens for the close broadcast aimed at a DialogActivity: it logs the push ID when present, and
 * finishes the activity when the broadcast's pushId matches the one held by the activity.
 */
package ads.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.cheshmak.android.sdk.advertise.DialogActivity;
import lifecycle.logging.Logger;

public class DialogCloseReceiver extends BroadcastReceiver {
    public final DialogActivity activity;

    public DialogCloseReceiver(DialogActivity dialogActivity) {
        this.activity = dialogActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("me.cheshmak.push.action.close".equals(intent.getAction())) {
            String pushId = intent.getStringExtra("pushId");
            if (pushId != null) {
                Logger.handlePushClose(pushId);
            }
            // TextUtils.equals counts two nulls as equal, so a broadcast without pushId also
            // closes an activity whose push ID is null.
            if (TextUtils.equals(pushId, DialogActivity.getPushId(activity)))
                activity.finish();
        }

    }
}
