/*
 * On a screen-on broadcast, takes every message the log kept for screen-on and queues each one as
 * a push job; broadcasts with any other action are ignored.
 */
package app.client.android.sdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.util.BitmapLoader;

import f.a.a.a.b.p.messaging.PushMessageService;

import lifecycle.logging.Logger;

/**
 * Runs the pushes that waited for the screen once it turns on.
 */
public class ScreenOnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            return;
        }
        // takeMessages also removes them from the log, so each waiting message is queued at most
        // once.
        for (String message : Logger.takeMessages(Logger.TYPE_SCREEN_ON)) {
            BitmapLoader.getJobManager(context).addJob(new PushMessageService(message));
        }
    }
}
