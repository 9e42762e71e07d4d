/*
 * Base for push actions: each subclass keeps the context and push extras given at construction and
 * implements execute, and any subclass can call dismissNotification to clear its notification.
 */
package app.push.action;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseAction {
    public Bundle extras;
    public Context context;

    public BaseAction(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras;
    }

    public abstract void execute();

    /**
     * Cancels the notification whose id is stored under notifId (0 if absent), then broadcasts a
     * close-system-dialogs intent; any exception is swallowed.
     */
    public void dismissNotification() {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(extras.getInt("notifId"));
            Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(i);
        } catch (Exception ignored) {
        }
    }


}
