/*
 * Opens a URL taken from the push's JSON data with a view intent in a new task.
 */
package app.push.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

public class UrlAction extends BaseAction {
    public UrlAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void execute() {
        try {
            // A missing or invalid data string, or a missing url key, throws and is caught below,
            // so nothing opens.
            String data = extras.getString("me.cheshmak.data");
            JSONObject object = new JSONObject(data);
            String url = object.getString("url");
            // Both branches build the same view intent; NEW_TASK is needed because the context may
            // not be an activity.
            boolean callApp = url.contains("telegram");
            try {
                if (callApp) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            } catch (Throwable e) {
            }
        } catch (Exception e) {
        }

    }
}
