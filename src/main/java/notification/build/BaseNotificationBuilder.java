/*
 * Base for builders that return one Notification or throw NotificationException.
 */
package notification.build;

import android.app.Notification;

import core.error.notification.NotificationException;

public abstract class BaseNotificationBuilder {
    public abstract Notification build() throws NotificationException;
}
