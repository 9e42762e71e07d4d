/*
 * Turns a push's extras into a notification and posts it, or cancels one later. Posting and
 * cancelling both derive the notification id from the push id in the same way, so dismiss called
 * with that push id removes the notification that execute posted for it. Only the id, title and
 * message extras are read; every other payload field stays at its default.
 */
package app.client.android.sdk.core.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.push.action.BaseAction;

import core.error.notification.NotificationException;
import core.push.payload.PushPayload;

import notification.build.PushNotificationBuilder;

/**
 * Posts a push as a notification, under an id made from the push id so that it can be dismissed.
 */
public class NotificationAction extends BaseAction {

    public NotificationAction(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void execute() {
        PushPayload payload = new PushPayload();
        payload.id = extras.getString("id");
        payload.contentTitle = extras.getString("title");
        payload.contentText = extras.getString("message");
        // The same id goes to the builder and to notify, so the built notification and its slot
        // share one number.
        int notificationId = notificationId(payload.id);
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, new PushNotificationBuilder(context, payload, notificationId).build());
        } catch (NotificationException e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(Context context, String pushId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId(pushId));
    }

    private static int notificationId(String pushId) {
        // All null ids map to 0, so pushes without an id replace each other; two ids with equal
        // hashCode also share one slot.
        return pushId == null ? 0 : pushId.hashCode();
    }
}
