// Stand-in for the Android support library's NotificationCompat (builder and styles), which is
// served only as an AAR that this build can't compile against; it hands on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationCompat {
    /** Notification builder; {@link #build()} hands on to {@link Notification.Builder}. */
    public static class Builder {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        /** Content intent. */
        public PendingIntent mContentIntent;
        /** The notification whose plain fields (deleteIntent, contentView, tickerText, icon, flags...) callers set. */
        public Notification mNotification;
        /** Channel id. */
        public String mChannelId;
        /** Priority. */
        public int mPriority;

        private final Context context;
        private CharSequence title;
        private CharSequence text;
        private Bitmap largeIcon;
        private Style style;
        private boolean lights;
        private final List<Notification.Action> actions = new ArrayList<>();

        public Builder(Context context, String channelId) {
            this.context = context;
            this.mChannelId = channelId;
            this.mNotification = new Notification();
            this.mNotification.when = System.currentTimeMillis();
        }

        /** Limits {@code cs} to 5120 characters. */
        public static CharSequence limitCharSequenceLength(CharSequence cs) {
            if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
                return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return cs;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = limitCharSequenceLength(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = limitCharSequenceLength(text);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            mNotification.ledARGB = argb;
            mNotification.ledOnMS = onMs;
            mNotification.ledOffMS = offMs;
            lights = true;
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            actions.add(new Notification.Action.Builder(icon, limitCharSequenceLength(title), intent).build());
            return this;
        }

        public Builder setSound(Uri sound) {
            mNotification.sound = sound;
            return this;
        }

        /** Sets or clears {@link Notification#FLAG_ONGOING_EVENT}. */
        public Builder setOngoing(boolean ongoing) {
            if (ongoing) {
                mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            } else {
                mNotification.flags &= ~Notification.FLAG_ONGOING_EVENT;
            }
            return this;
        }

        /**
         * Only the fields of mNotification read here reach the result: when, icon, deleteIntent,
         * tickerText, the lights, sound, contentView and flags. Others such as defaults and
         * vibrate are dropped in this stub, unlike the support library's builder, which carries
         * them into the built notification.
         */
        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, mChannelId)
                    : new Notification.Builder(context);
            builder.setWhen(mNotification.when)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(mContentIntent)
                    .setDeleteIntent(mNotification.deleteIntent)
                    .setTicker(mNotification.tickerText)
                    .setLargeIcon(largeIcon)
                    .setPriority(mPriority);
            if (lights) {
                builder.setLights(mNotification.ledARGB, mNotification.ledOnMS, mNotification.ledOffMS);
            }
            for (Notification.Action action : actions) {
                builder.addAction(action);
            }
            if (mNotification.sound != null) {
                builder.setSound(mNotification.sound);
            }
            if (style != null) {
                style.apply(builder);
            }
            if (mNotification.contentView != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    builder.setCustomContentView(mNotification.contentView);
                } else {
                    builder.setContent(mNotification.contentView);
                }
            }
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }

    /** A notification style: a big content title and a summary; applies itself to a platform builder. */
    public abstract static class Style {
        public CharSequence mBigContentTitle;
        public CharSequence mSummaryText;
        /** Whether {@link #mSummaryText} is set. */
        public boolean mSummaryTextSet;

        /** Sets this style on {@code builder}. */
        protected abstract void apply(Notification.Builder builder);
    }

    public static class BigPictureStyle extends Style {
        public Bitmap mPicture;
        /** The large icon shown when expanded. */
        public Bitmap mBigLargeIcon;
        /** Whether {@link #mBigLargeIcon} is set. */
        public boolean mBigLargeIconSet;

        @Override
        protected void apply(Notification.Builder builder) {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle();
            style.setBigContentTitle(mBigContentTitle);
            style.bigPicture(mPicture);
            if (mBigLargeIconSet) {
                style.bigLargeIcon(mBigLargeIcon);
            }
            if (mSummaryTextSet) {
                style.setSummaryText(mSummaryText);
            }
            builder.setStyle(style);
        }
    }

    public static class BigTextStyle extends Style {
        public CharSequence mBigText;

        public BigTextStyle bigText(CharSequence text) {
            mBigText = Builder.limitCharSequenceLength(text);
            return this;
        }

        @Override
        protected void apply(Notification.Builder builder) {
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(mBigContentTitle);
            style.bigText(mBigText);
            if (mSummaryTextSet) {
                style.setSummaryText(mSummaryText);
            }
            builder.setStyle(style);
        }
    }
}
