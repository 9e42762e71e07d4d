/*
 * Handles the push dialog HTML request. On success it stores the HTML in the DialogErrorCallback's
 * action extras, turns those extras into JSON and starts DialogActivity in a new task with the
 * push id and data. Errors go to the callback's onError, while failing responses and cancel do
 * nothing.
 */
package app.push.network;

import android.content.Intent;

import common.util.BitmapLoader;

import app.push.action.DialogErrorCallback;
import app.push.action.ErrorCallback;

import me.cheshmak.android.sdk.advertise.DialogActivity;

public class PushWebViewListener implements HttpRequest.HttpCallback {


    public final ErrorCallback callback;

    public PushWebViewListener(NetworkManager networkManager, ErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        // Throws ClassCastException if the callback is any other ErrorCallback type.
        DialogErrorCallback dialogErrorCallback = (DialogErrorCallback) callback;
        // The HTML is added before the extras are turned into JSON, so the "data" extra includes
        // it.
        dialogErrorCallback.action.extras.putString("html", response);
        Intent webIntent = new Intent(dialogErrorCallback.action.context, DialogActivity.class);
        webIntent.putExtra("pushId", dialogErrorCallback.action.extras.getString("id"));
        webIntent.putExtra("data", BitmapLoader.toJson(dialogErrorCallback.action.extras).toString());
        webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TASK replaces that task's
        // contents, and MULTIPLE_TASK together with NEW_TASK permits a separate task each time.
        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        dialogErrorCallback.action.context.startActivity(webIntent);
    }

    @Override
    public void onFailResponse(int responseCode, String response) {
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }

    @Override
    public void onCancel() {

    }
}
