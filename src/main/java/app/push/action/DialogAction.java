/*
 * Shows a dialog screen for a push when its customData JSON holds a url; otherwise it asks the
 * network manager for the push's web-view content, passing a callback tied to this action.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.util.BitmapLoader;

import app.push.network.NetworkManager;

import me.cheshmak.android.sdk.advertise.DialogActivity;

import org.json.JSONObject;

public class DialogAction extends BaseAction {

    public DialogAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void execute() {
        try {
            String url = null;
            // Missing or malformed customData leaves url null, which sends control to the network
            // request instead of failing.
            try {
                String customData = extras.getString("customData");
                JSONObject object;
                object = new JSONObject(customData);
                url = object.optString("url", null);
            } catch (Exception ignored) {}
            if (url != null) {
                Intent i = new Intent(context, DialogActivity.class);
                i.putExtra("data", BitmapLoader.toJson(extras).toString());
                i.putExtra("pushId", extras.getString("id"));
                // CLEAR_TASK only takes effect together with NEW_TASK, which is also needed to
                // start an activity from a non-activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(i);
                return;
            }
            String pushId = extras.getString("id");
            NetworkManager.getInstance().sendPushWebViewRequest(pushId, new DialogErrorCallback(this));

        } catch (Throwable ignored) {
        }
    }


}
