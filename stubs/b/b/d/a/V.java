// Stands in for the Android support library's NotificationCompat.Builder under its short name V.
package b.b.d.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** Notification builder; {@link #a()} hands on to {@link Notification.Builder}. */
public class V {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** Content intent. */
    public PendingIntent f;
    /** The notification whose plain fields (deleteIntent, contentView, tickerText, icon, flags...) callers set. */
    public Notification N;
    /** Channel id. */
    public String I;
    /** Priority. */
    public int l;

    private final Context context;
    private CharSequence title;
    private CharSequence text;
    private Bitmap largeIcon;
    private W style;
    private boolean lights;
    private final List<Notification.Action> actions = new ArrayList<>();

    public V(Context context, String channelId) {
        this.context = context;
        this.I = channelId;
        this.N = new Notification();
        this.N.when = System.currentTimeMillis();
    }

    /** Limits {@code cs} to 5120 characters. */
    public static CharSequence a(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /** Content title. */
    public V c(CharSequence title) {
        this.title = a(title);
        return this;
    }

    /** Content text. */
    public V b(CharSequence text) {
        this.text = a(text);
        return this;
    }

    /** Style. */
    public V a(W style) {
        this.style = style;
        return this;
    }

    /** Large icon. */
    public V a(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    /** Lights. */
    public V a(int argb, int onMs, int offMs) {
        N.ledARGB = argb;
        N.ledOnMS = onMs;
        N.ledOffMS = offMs;
        lights = true;
        return this;
    }

    /** Action button. */
    public V a(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action.Builder(icon, a(title), intent).build());
        return this;
    }

    /** Sound. */
    public V a(Uri sound) {
        N.sound = sound;
        return this;
    }

    /** Sets or clears {@code flag} on the notification. */
    public V a(int flag, boolean value) {
        if (value) {
            N.flags |= flag;
        } else {
            N.flags &= ~flag;
        }
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, I)
                : new Notification.Builder(context);
        builder.setWhen(N.when)
                .setSmallIcon(N.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(f)
                .setDeleteIntent(N.deleteIntent)
                .setTicker(N.tickerText)
                .setLargeIcon(largeIcon)
                .setPriority(l);
        if (lights) {
            builder.setLights(N.ledARGB, N.ledOnMS, N.ledOffMS);
        }
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        if (N.sound != null) {
            builder.setSound(N.sound);
        }
        if (style != null) {
            style.apply(builder);
        }
        if (N.contentView != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setCustomContentView(N.contentView);
            } else {
                builder.setContent(N.contentView);
            }
        }
        Notification notification = builder.build();
        notification.flags |= N.flags;
        return notification;
    }
}
