/*
 * Tests notification building and two helpers. PushNotificationBuilder turns a PushPayload into a
 * platform Notification with title, text, style, icon, actions, sound and lights, and throws
 * NotificationException when the large icon can't be downloaded. JsonMap round-trips nested JSON,
 * and ActivityComparator orders detected activities. payload() builds the minimal payload that
 * each build test starts from.
 */
package notification;

import static org.junit.Assert.*;

import android.app.Notification;
import android.provider.Settings;
import co.ronash.pushe.R;
import com.google.android.gms.location.DetectedActivity;
import core.error.notification.NotificationException;
import core.message.MessageData;
import core.push.payload.PushPayload;
import java.util.*;
import location.activity.ActivityComparator;
import notification.build.*;
import org.junit.Test;
import testsupport.SdkTest;

public class BuildTest extends SdkTest {
    /**
     * The minimal payload: an id, message data built from null, a title and a text.
     */
    PushPayload payload() {
        PushPayload p = new PushPayload();
        p.id = "p1";
        p.messageData = new MessageData(null);
        p.contentTitle = "T";
        p.contentText = "X";
        return p;
    }

    @Test
    public void buildsNotificationFromPayload() throws Exception {
        PushPayload p = payload();
        p.bigText = "BIG";
        p.summary = "S";
        p.useDefaultIcon = true;
        PushPayload.ActionButton a = new PushPayload.ActionButton();
        a.label = "Go";
        a.value = "v";
        a.message = new MessageData(null);
        p.actions = List.of(a);
        p.sound = "s";
        p.ledColor = 0xff00ff00;
        p.ledOn = 100;
        p.ledOff = 200;
        Notification n = new PushNotificationBuilder(application, p, 7).build();
        // These are the platform extras keys that Notification.Builder fills. bigText and summary
        // are expected to come through a big-text style.
        assertEquals("T", n.extras.getCharSequence("android.title").toString());
        assertEquals("X", n.extras.getCharSequence("android.text").toString());
        assertEquals("BIG", n.extras.getCharSequence("android.bigText").toString());
        assertEquals("S", n.extras.getCharSequence("android.summaryText").toString());
        // useDefaultIcon set to true is expected to pick R.drawable.ic_pushe as the small icon.
        assertEquals(R.drawable.ic_pushe, n.getSmallIcon().getResId());
        assertEquals(1, n.actions.length);
        assertEquals("Go", n.actions[0].title.toString());
        // The sound value "s" is expected to give the system default notification sound URI, not a
        // URI built from "s".
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
        assertEquals(0xff00ff00, n.ledARGB);
    }

    @Test
    public void actionWithoutMessageBuilds() throws Exception {
        PushPayload p = payload();
        // An action button with every field left null, its message included, must still build into
        // one action.
        p.actions = List.of(new PushPayload.ActionButton());
        assertEquals(1, new PushNotificationBuilder(application, p, 2).build().actions.length);
    }

    @Test(expected = NotificationException.class)
    public void undownloadableLargeIconFails() throws Exception {
        PushPayload p = payload();
        // Port 1 on loopback is expected to refuse the connection. The failed download must then
        // end the build with NotificationException rather than give a notification without the
        // icon.
        p.largeIconUrl = "http://127.0.0.1:1/i.png";
        new PushNotificationBuilder(application, p, 1).build();
    }

    @Test
    public void jsonMapRoundTripsNestedJson() throws Exception {
        String in = "{\"a\":1,\"b\":{\"c\":[1,{\"d\":\"x\"},[true]]},\"e\":\"s\"}";
        JsonMap m = JsonMap.fromJsonString(in);
        assertTrue(m.get("b") instanceof JsonMap);
        // Whole numbers come back as Long, so 1 is read as 1L.
        assertEquals(1L, m.getLong("a"));
        // Serialising with toJson and parsing again must give an equal map, which shows that
        // nested maps and lists survive the round trip.
        assertEquals(m, JsonMap.fromJsonString(m.toJson().toString()));
        // The path is b, then its list c, then index 1, which is a map, then d, giving "x".
        assertEquals("x", ((JsonMap) m.getJsonMap("b").getJsonList("c").get(1)).get("d"));
        assertThrows(JsonParseException.class, () -> JsonMap.fromJsonString("{bad"));
    }

    @Test
    public void activitiesSortByConfidenceThenType() {
        // The (type, confidence) pairs are (3,50), (1,80), (2,50) and (0,10). The expected order
        // "1230" puts 80 first, breaks the tie at 50 by putting the lower type 2 before 3, and
        // puts confidence 10 last.
        List<DetectedActivity> l = new ArrayList<>(List.of(new DetectedActivity(3, 50),
                new DetectedActivity(1, 80), new DetectedActivity(2, 50), new DetectedActivity(0, 10)));
        l.sort(new ActivityComparator(null));
        StringBuilder order = new StringBuilder();
        for (DetectedActivity a : l) order.append(a.getType());
        assertEquals("1230", order.toString());
    }
}
