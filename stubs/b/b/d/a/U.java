// Stands in for the Android support library's NotificationCompat.BigTextStyle under its short name U.
package b.b.d.a;

import android.app.Notification;

/** Big text style. */
public class U extends W {
    /** The big text. */
    public CharSequence e;

    /** Sets the big text. */
    public U a(CharSequence text) {
        e = V.a(text);
        return this;
    }

    @Override
    protected void apply(Notification.Builder builder) {
        Notification.BigTextStyle style = new Notification.BigTextStyle();
        style.setBigContentTitle(b_4);
        style.bigText(e);
        if (d) {
            style.setSummaryText(c);
        }
        builder.setStyle(style);
    }
}
