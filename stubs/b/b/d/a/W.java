// Stands in for the Android support library's NotificationCompat.Style under its short name W.
package b.b.d.a;

import android.app.Notification;

/** A notification style: a big content title and a summary; applies itself to a platform builder. */
public abstract class W {
    /** Big content title. */
    public CharSequence b_4;
    /** Summary text. */
    public CharSequence c;
    /** Whether the summary text is set. */
    public boolean d;

    /** Sets this style on {@code builder}. */
    protected abstract void apply(Notification.Builder builder);
}
