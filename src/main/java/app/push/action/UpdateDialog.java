/*
 * Shows an update prompt built from the push extras. execute posts show to the main thread, where
 * the dialog is built. show picks an activity host, builds the dialog, and adds the link button
 * only when customData parses and holds a url. It then stores the time the prompt was shown.
 */
package app.push.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import common.util.BitmapLoader;

import lifecycle.state.AdSessionStore;

import sdk.core.internal.modules.lifecycle.util.ActivityUtils;

import org.json.JSONObject;

/**
 * Asks the user to update: the push's "title" and "message", with a button opening customData
 * "url". Shown over the current activity when its own context is none.
 */
public class UpdateDialog extends BaseAction {

    public UpdateDialog(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    public void show() {
        // A dialog needs an activity; when there is none, the prompt is dropped and no show time
        // is stored.
        final Context host = context instanceof Activity ? context : ActivityUtils.getCurrentActivity();
        if (host == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(host)
                .setTitle(extras.getString("title"))
                .setMessage(extras.getString("message"));
        try {
            // Missing or malformed customData, or a missing url, throws here and leaves the dialog
            // without a positive button, though it is still shown.
            final String url = new JSONObject(extras.getString("customData")).getString("url");
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    host.startActivity(intent);
                }
            });
        } catch (Exception ignored) {
        }
        builder.show();
        // The stamp is in milliseconds from now(); commit writes it synchronously on the main
        // thread.
        AdSessionStore.instance.editor.putLong("UPDATE_LAST_SHOWN", BitmapLoader.now()).commit();
    }
}
