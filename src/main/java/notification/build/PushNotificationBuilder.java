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

import b.b.d.a.T;
import b.b.d.a.U;
import b.b.d.a.V;
import b.b.d.a.W;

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
        W notificationStyle = null;
        V notificationBuilder = new V(context, null);

        PendingIntent contentIntent = PendingIntent.getService(context, RequestIdGenerator.next(), createIntent(pushMessage.messageData, null), PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = this.context;
        int next = RequestIdGenerator.next();
        JsonMap extra = new JsonMap();
        extra.put(Constants.decode(""), String.valueOf(notificationId));
        extra.put(Constants.decode(""), this.pushMessage.id);
        extra.put(Constants.decode(""), Constants.decode(""));
        PendingIntent deleteIntent = PendingIntent.getService(context, next, ComponentRouter.from(this.context).createIntent(ClickReceiver.class, extra), PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.f = contentIntent;
        notificationBuilder.N.deleteIntent = deleteIntent;

        boolean useCustomNotification = (this.pushMessage.bigIconUrl != null) && !this.pushMessage.bigIconUrl.isEmpty();

        if (useCustomNotification) {
            RemoteViews customView =
                    new RemoteViews(context.getPackageName(),
                            R.layout.pushe_custom_notification);
            Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigIconUrl);
            if (bitmap == null)
                throw new NotificationException("Downloading pushe_custom_notification big icon failed");

            customView.setImageViewBitmap(R.id.pushe_notif_bkgrnd_image, bitmap);
            notificationBuilder.N.contentView = customView;
        } else {
            notificationBuilder.c(pushMessage.contentTitle);
            notificationBuilder.b(pushMessage.contentText);
        }
        if (this.pushMessage.ticker != null && !this.pushMessage.ticker.isEmpty()) {
            notificationBuilder.N.tickerText = V.a(this.pushMessage.ticker);
        }

        if (this.pushMessage.bigImageUrl != null && !this.pushMessage.bigImageUrl.isEmpty()) {
            notificationStyle = new T();
            T bigPictureStyle = (T) notificationStyle;
            if (this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty()) {
                bigPictureStyle.b_4 = V.a(this.pushMessage.bigTitle);
            }
            if (this.pushMessage.summary != null && !this.pushMessage.summary.isEmpty()) {
                bigPictureStyle.c = V.a(this.pushMessage.summary);
                bigPictureStyle.d = true;
            }
            if (this.pushMessage.bigPictureUrl != null && !this.pushMessage.bigPictureUrl.isEmpty()) {
                Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigPictureUrl);
                if (bitmap == null)
                    throw new NotificationException("Downloading pushe_custom_notification big icon failed");
                bigPictureStyle.f = bitmap;
                bigPictureStyle.g = true;
            }
            if (this.pushMessage.bigImageUrl != null && !this.pushMessage.bigImageUrl.isEmpty()) {
                Bitmap bitmap = BitmapLoader.download(this.pushMessage.bigImageUrl);
                if (bitmap == null) {
                    throw new NotificationException("Downloading pushe_custom_notification image failed");
                }
                bigPictureStyle.e = bitmap;
            }
        } else if ((this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty()) || (this.pushMessage.bigText != null && !this.pushMessage.bigText.isEmpty())) {
            notificationStyle = new U();
            U bigTextStyle = (U) notificationStyle;
            final String title;
            if (this.pushMessage.bigTitle != null && !this.pushMessage.bigTitle.isEmpty())
                title = this.pushMessage.bigTitle;
            else
                title = this.pushMessage.contentTitle;
            bigTextStyle.b_4 = V.a(title);
            final String text;
            if (this.pushMessage.bigText != null && !this.pushMessage.bigText.isEmpty())
                text = this.pushMessage.bigText;
            else
                text = this.pushMessage.contentText;
            bigTextStyle.a(text);
            if (this.pushMessage.summary != null && !this.pushMessage.summary.isEmpty()) {
                bigTextStyle.c = V.a(this.pushMessage.summary);
                bigTextStyle.d = true;
            }
        }
        if (notificationStyle != null) {
            notificationBuilder.a(notificationStyle);
        }
        boolean setLargeIcon = (this.pushMessage.largeIconUrl != null)
                && !this.pushMessage.largeIconUrl.isEmpty();
        if (this.pushMessage.useDefaultIcon)
            notificationBuilder.N.icon = R.drawable.ic_pushe;
        else if (this.pushMessage.iconName != null && !this.pushMessage.iconName.isEmpty()) {
            String iconName = "" + this.pushMessage.iconName.replaceAll("", "");
            int iconRes = this.context.getResources().getIdentifier(iconName, "drawable",
                    this.context.getPackageName());
            if (iconRes > 0)
                notificationBuilder.N.icon = iconRes;
        } else {
            boolean isLollipopOrMore = (Build.VERSION.SDK_INT >= 21);
            final String silIcon = "ic_silhouette";
            int iconRes = this.context.getResources().getIdentifier(silIcon, "drawable", this.context.getPackageName());
            if (!isLollipopOrMore || iconRes <= 0) {
                iconRes = context.getApplicationInfo().icon;
            }
            notificationBuilder.N.icon = iconRes;
        }
        if (setLargeIcon) {
            Bitmap bitmap = BitmapLoader.download(this.pushMessage.largeIconUrl);
            if (bitmap == null)
                throw new NotificationException("Downloading pushe_custom_notification large image icon failed");
            notificationBuilder.a(bitmap);
        }
        if (this.pushMessage.ledColor != 0) {
            notificationBuilder.a(this.pushMessage.ledColor,
                    this.pushMessage.ledOn,
                    this.pushMessage.ledOff);
        }
        if (this.pushMessage.actions != null) {
            for (PushPayload.ActionButton action : this.pushMessage.actions) {
                int drawable = BitmapLoader.resolveIcon(context, action.iconUrl);
                if (drawable == 0) {
                    drawable = context.getResources().getIdentifier("ic_empty",
                            "drawable", context.getPackageName());
                }
                PendingIntent button_intent = PendingIntent.getService(context,
                        RequestIdGenerator.next(),
                        createIntent(action.message, String.valueOf(action.value)),
                        0);
                notificationBuilder.a(drawable, action.label, button_intent);
            }
        }
        if (!ValueUtils.isBlank(this.pushMessage.sound)) {
            notificationBuilder.a(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String chanelId = this.pushMessage.channelId;
            if ((chanelId == null) || chanelId.isEmpty()) {
                chanelId = Constants.decode("");
            }
            notificationBuilder.I = chanelId;
        }
        notificationBuilder.a(2, this.pushMessage.flags);
        notificationBuilder.l = this.pushMessage.priority;
        return notificationBuilder.a();
    }

    public final Intent createIntent(MessageData messageData, String actionData) {
        JsonMap extra = new JsonMap();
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
