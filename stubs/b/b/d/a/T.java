// Stands in for the Android support library's NotificationCompat.BigPictureStyle under its short name T.
package b.b.d.a;

import android.app.Notification;
import android.graphics.Bitmap;

/** Big picture style. */
public class T extends W {
    /** The picture. */
    public Bitmap e;
    /** The large icon shown when expanded. */
    public Bitmap f;
    /** Whether {@link #f} is set. */
    public boolean g;

    @Override
    protected void apply(Notification.Builder builder) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        style.setBigContentTitle(b_4);
        style.bigPicture(e);
        if (g) {
            style.bigLargeIcon(f);
        }
        if (d) {
            style.setSummaryText(c);
        }
        builder.setStyle(style);
    }
}
