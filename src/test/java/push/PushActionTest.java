/*
 * Tests two push actions. DialogAction given only an id fetches that push's HTML from the server
 * and starts DialogActivity with it inside the "data" extra. The activity loads the HTML into its
 * web view and finishes only on a close broadcast carrying its own push id. UrlAction opens its
 * url with ACTION_VIEW and removes the notification whose id it was given.
 */
package push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.push.action.DialogAction;
import app.push.action.UrlAction;

import me.cheshmak.android.sdk.advertise.DialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PushActionTest extends PushBase {

    @Test
    public void dialogWithoutUrlShowsServerHtmlAndClosesOnlyForItsPush() throws Exception {
        // HTML is registered for id d7. The bundle holds no url, so the action is expected to
        // fetch the HTML from the server.
        server.setDialogHtml("d7", "<b>hi</b>");
        Bundle b = new Bundle();
        b.putString("id", "d7");
        new DialogAction(application, b).execute();
        Intent i = started();
        assertEquals(DialogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("<b>hi</b>", new JSONObject(i.getStringExtra("data")).getString("html"));

        DialogActivity a = Robolectric.buildActivity(DialogActivity.class, i).setup().get();
        assertEquals("<b>hi</b>", shadowOf(a.webView).getLastLoadDataWithBaseURL().data);
        // A close broadcast for a different push id must leave this dialog open.
        close("other");
        assertFalse(a.isFinishing());
        close("d7");
        assertTrue(a.isFinishing());
    }

    private void close(String pushId) {
        application.sendBroadcast(new Intent(DialogActivity.ACTION_CLOSE).putExtra("pushId", pushId));
        // Idling delivers the broadcast to the activity's receiver before the caller checks
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void urlActionOpensUrlAndDismissesItsNotification() {
        // Notification 5 is posted beforehand, so its removal by dismissNotification can be
        // observed.
        application.getSystemService(NotificationManager.class).notify(5, new Notification());
        Bundle b = new Bundle();
        b.putString("me.cheshmak.data", j("{'url':'http://example.com/p'}"));
        b.putInt("notifId", 5);
        UrlAction action = new UrlAction(application, b);
        action.execute();
        action.dismissNotification();

        Intent i = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://example.com/p", i.getDataString());
        assertNull(nm().getNotification(5));
    }
}
