/*
 * Checks startup. Cheshmak.with followed by an activity resume schedules an alarm repeating every
 * fifteen minutes. The first alarm then sends two events to /saveEvents, an advertising-id event
 * and a start event, each carrying the app key. A second alarm with no resume in between sends
 * nothing more, and the store's last time becomes positive.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.core.Cheshmak;
import me.cheshmak.android.sdk.core.receivers.AlarmReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.SdkTest;

import java.util.HashSet;
import java.util.Set;

public class StartTest extends SdkTest {

    @Test
    public void startResumeAndAlarmSendTheAdvertisingIdAndStartEvents() throws Exception {
        Cheshmak.with(application, "app-key");

        Robolectric.buildActivity(Activity.class).setup();
        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // The repeat interval is read from the shadowed AlarmManager's next scheduled alarm.
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        new AlarmReceiver().onReceive(application, new Intent());
        new AlarmReceiver().onReceive(application, new Intent());

        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // The two events may arrive in either order, so each is reduced to its name followed
            // by its category and action and collected into a set: "advertisingId" with 2 and 26,
            // and "start" with 0 and 1.
            JSONObject event = new JSONObject(await("/saveEvents").body);
            assertEquals("app-key", event.getJSONObject("sessionInfo").getString("appKey"));
            names.add(event.getString("name") + event.getLong("category") + event.getLong("action"));
        }
        assertEquals(Set.of("advertisingId226", "start01"), names);
        // The second alarm came with no resume in between: no second start event.
        assertNull(server.await("/saveEvents", 500));
        // The store's last time is expected to be set once the alarms have been handled.
        waitFor(() -> AdSessionStore.instance.getLastTime() > 0);
    }
}
