/*
 * Turns a PushPayload into an Android Notification, filling a NotificationCompat.Builder in one
 * pass inside build(). Tapping and dismissing both go to ClickReceiver through service
 * PendingIntents. Their extras carry notificationId and the payload id. The payload then picks a
 * custom RemoteViews layout or plain title and text, a BigPicture or BigText style, and the icons,
 * lights, buttons, sound, channel, ongoing flag and priority. If any BitmapLoader.download returns
 * null, build stops with NotificationException, so no partial notification is returned.
 */
package notification.build;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import android.support.v4.app.NotificationCompat;

import co.ronash.pushe.Constants;
import co.ronash.pushe.R;

import common.util.BitmapLoader;
import core.message.MessageData;
import core.util.common.ValueUtils;
import core.error.notification.NotificationException;
import core.push.payload.PushPayload;
import core.routing.ComponentRouter;
import core.routing.receiver.ClickReceiver;

public final class PushNotificationBuilder extends BaseNotificationBuilder {
    /**
     * build() and createIntent both read all three fields, so they must be assigned before either
     * is called.
     */
    public PushPayload pushMessage;
    public Context context;
    public int notificationId;

    public PushNotificationBuilder(Context context, PushPayload pushMessage, int notificationId) {
        this.pushMessage = pushMessage;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    @TargetApi(15)
    public final Notification build() throws NotificationException {
        NotificationCompat.Style notificationStyle = null;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, null);

        // The tap intent carries the payload's message data and null action data;
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take these new extras.
        PendingIntent contentIntent = PendingIntent.getService(context, RequestIdGenerator.next(), createIntent(pushMessage.messageData, null), PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = this.context;
        // The dismiss intent repeats the notification id and payload id entries built in
        // createIntent, but carries no message data or action data.
        int next = RequestIdGenerator.next();
        JsonMap extra = new JsonMap();
        extra.put(Constants.decode(""), String.valueOf(notificationId));
        extra.put(Constants.decode(""), this.pushMessage.id);
        extra.put(Constants.decode(""), Constants.decode(""));
        PendingIntent deleteIntent = PendingIntent.getService(context, next, ComponentRouter.from(this.context).createIntent(ClickReceiver.class, extra), PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.mContentIntent = contentIntent;
        notificationBuilder.mNotification.deleteIntent = deleteIntent;

        // A non-empty bigIconUrl replaces the standard layout with pushe_custom_notification
        // showing the downloaded image, and contentTitle and contentText are then not set.
        boolean useCustomNotification = (this.pushMessage.bigIconUrl != null) && !this.pushMessage.bigIconUrl.isEmpty();

        if (useCustomNotification) {
            RemoteViews customView =
                    new RemoteViews(context.getPackageName(),
                            R.layout.pushe_custom_notification);
            Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigIconUrl);
            if (bitmap == null)
                throw new NotificationException("Downloading pushe_custom_notification big icon failed");

            customView.setImageViewBitmap(R.id.pushe_notif_bkgrnd_image, bitmap);
            notificationBuilder.mNotification.contentView = customView;
        } else {
            notificationBuilder.setContentTitle(pushMessage.contentTitle);
            notificationBuilder.setContentText(pushMessage.contentText);
        }
        // The ticker and the other texts below pass through limitCharSequenceLength, which trims
        // text longer than the support library's limit.
        if (this.pushMessage.ticker != null && !this.pushMessage.ticker.isEmpty()) {
            notificationBuilder.mNotification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(this.pushMessage.ticker);
        }

        // A non-empty bigImageUrl selects BigPictureStyle, and BigText is considered only when it
        // is absent; title, summary and expanded large icon are added only when present.
        if (this.pushMessage.bigImageUrl != null && !this.pushMessage.bigImageUrl.isEmpty()) {
            notificationStyle = new NotificationCompat.BigPictureStyle();
            NotificationCompat.BigPictureStyle bigPictureStyle = (NotificationCompat.BigPictureStyle) notificationStyle;
            if (this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty()) {
                bigPictureStyle.mBigContentTitle = NotificationCompat.Builder.limitCharSequenceLength(this.pushMessage.bigTitle);
            }
            if (this.pushMessage.summary != null && !this.pushMessage.summary.isEmpty()) {
                bigPictureStyle.mSummaryText = NotificationCompat.Builder.limitCharSequenceLength(this.pushMessage.summary);
                bigPictureStyle.mSummaryTextSet = true;
            }
            if (this.pushMessage.bigPictureUrl != null && !this.pushMessage.bigPictureUrl.isEmpty()) {
                // bigPictureUrl supplies the large icon shown while the notification is expanded,
                // while the picture itself comes from bigImageUrl.
                Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigPictureUrl);
                if (bitmap == null)
                    throw new NotificationException("Downloading pushe_custom_notification big icon failed");
                bigPictureStyle.mBigLargeIcon = bitmap;
                bigPictureStyle.mBigLargeIconSet = true;
            }
            if (this.pushMessage.bigImageUrl != null && !this.pushMessage.bigImageUrl.isEmpty()) {
                Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigImageUrl);
                if (bitmap == null) {
                    throw new NotificationException("Downloading pushe_custom_notification image failed");
                }
                bigPictureStyle.mPicture = bitmap;
            }
        } else if ((this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty()) || (this.pushMessage.bigText != null && !this.pushMessage.bigText.isEmpty())) {
            notificationStyle = new NotificationCompat.BigTextStyle();
            NotificationCompat.BigTextStyle bigTextStyle = (NotificationCompat.BigTextStyle) notificationStyle;
            final String title;
            if (this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty())
                title = this.pushMessage.bigTitle;
            else
                title = this.pushMessage.contentTitle;
            bigTextStyle.mBigContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
            final String text;
            if (this.pushMessage.bigText != null && !this.pushMessage.bigText.isEmpty())
                text = this.pushMessage.bigText;
            else
                text = this.pushMessage.contentText;
            bigTextStyle.bigText(text);
            if (this.pushMessage.summary != null && !this.pushMessage.summary.isEmpty()) {
                bigTextStyle.mSummaryText = NotificationCompat.Builder.limitCharSequenceLength(this.pushMessage.summary);
                bigTextStyle.mSummaryTextSet = true;
            }
        }
        if (notificationStyle != null) {
            notificationBuilder.setStyle(notificationStyle);
        }
        // Computed here, but the image is downloaded only after the small icon is chosen.
        boolean setLargeIcon = (this.pushMessage.largeIconUrl != null)
                && !this.pushMessage.largeIconUrl.isEmpty();
        // Small icon precedence: useDefaultIcon, then a drawable named by iconName, then
        // ic_silhouette on API 21 and up, then the app icon; if iconName names no drawable,
        // getIdentifier returns 0 and no small icon is assigned here.
        if (this.pushMessage.useDefaultIcon)
            notificationBuilder.mNotification.icon = R.drawable.ic_pushe;
        else if (this.pushMessage.iconName != null && !this.pushMessage.iconName.isEmpty()) {
            String iconName = "" + this.pushMessage.iconName.replaceAll("", "");
            int iconRes = this.context.getResources().getIdentifier(iconName, "drawable",
                    this.context.getPackageName());
            if (iconRes > 0)
                notificationBuilder.mNotification.icon = iconRes;
        } else {
            boolean isLollipopOrMore = (Build.VERSION.SDK_INT >= 21);
            final String silIcon = "ic_silhouette";
            int iconRes = this.context.getResources().getIdentifier(silIcon, "drawable", this.context.getPackageName());
            // Before API 21, or when the app has no ic_silhouette drawable, the application's icon
            // is used.
            if (!isLollipopOrMore || iconRes <= 0) {
                iconRes = context.getApplicationInfo().icon;
            }
            notificationBuilder.mNotification.icon = iconRes;
        }
        if (setLargeIcon) {
            Bitmap bitmap = BitmapLoader.download(this.pushMessage.largeIconUrl);
            if (bitmap == null)
                throw new NotificationException("Downloading pushe_custom_notification large image icon failed");
            notificationBuilder.setLargeIcon(bitmap);
        }
        // A ledColor of 0 leaves lights unset; otherwise ledOn and ledOff are passed as the on and
        // off durations in milliseconds.
        if (this.pushMessage.ledColor != 0) {
            notificationBuilder.setLights(this.pushMessage.ledColor,
                    this.pushMessage.ledOn,
                    this.pushMessage.ledOff);
        }
        if (this.pushMessage.actions != null) {
            for (PushPayload.ActionButton action : this.pushMessage.actions) {
                // When resolveIcon returns 0 the button falls back to the app's ic_empty drawable,
                // which is also 0 if the app lacks it.
                int drawable = BitmapLoader.resolveIcon(context, action.iconUrl);
                if (drawable == 0) {
                    drawable = context.getResources().getIdentifier("ic_empty",
                            "drawable", context.getPackageName());
                }
                // Each button's intent carries that action's own message data and its value as a
                // string; with flags 0, an existing matching PendingIntent keeps its earlier
                // extras.
                PendingIntent buttonIntent = PendingIntent.getService(context,
                        RequestIdGenerator.next(),
                        createIntent(action.message, String.valueOf(action.value)),
                        0);
                notificationBuilder.addAction(drawable, action.label, buttonIntent);
            }
        }
        // Any non-blank sound value turns on the system default notification sound; the value
        // itself is not used as a sound URI.
        if (!ValueUtils.isBlank(this.pushMessage.sound)) {
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        // Channels apply from Android O on; a payload without channelId falls back to a fixed
        // default channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = this.pushMessage.channelId;
            if ((channelId == null) || channelId.isEmpty()) {
                channelId = Constants.decode("");
            }
            notificationBuilder.mChannelId = channelId;
        }
        // flags is the ongoing switch, so true keeps the notification from being swiped away;
        // priority is copied unchanged.
        notificationBuilder.setOngoing(this.pushMessage.flags);
        notificationBuilder.mPriority = this.pushMessage.priority;
        return notificationBuilder.build();
    }

    /**
     * Builds the extras routed to ClickReceiver: serialized message data when present, the
     * notification id as a string, the payload id, a constant entry, and actionData, which is null
     * for the tap intent.
     */
    public final Intent createIntent(MessageData messageData, String actionData) {
        JsonMap extra = new JsonMap();
        // Null message data leaves out that entry instead of failing.
        if (messageData != null) {
            extra.put(Constants.decode(""), messageData.toJson());
        }
        extra.put(Constants.decode(""), String.valueOf(notificationId));
        extra.put(Constants.decode(""), this.pushMessage.id);
        extra.put(Constants.decode(""), Constants.decode(""));
        extra.put(Constants.decode(""), actionData);
        return ComponentRouter.from(this.context).createIntent(ClickReceiver.class, extra);
    }
}
