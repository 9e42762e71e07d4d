package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.core.Cheshmak;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import sdkserver.SdkServer;
import testsupport.SdkTest;

import java.util.HashMap;

public class StartTest extends SdkTest {

    @Test
    public void startThenResumeSendsTheAdvertisingIdAndLoggedEvents() throws Exception {
        AdSessionStore.instance.setAlarmInterval(60000L);
        Cheshmak.with(application, "app-key");

        Robolectric.buildActivity(Activity.class).setup();

        assertEquals(60000L, AdSessionStore.instance.getScheduledAlarmInterval());
        JSONObject advertisingId = new JSONObject(await("/saveEvents").body);
        assertEquals("advertisingId", advertisingId.getString("name"));
        assertEquals("app-key", advertisingId.getJSONObject("sessionInfo").getString("appKey"));

        HashMap<String, String> args = new HashMap<>();
        args.put("CH_EVENT_CATEGORY", "3");
        args.put("CH_EVENT_ACTION", "4");
        Cheshmak.instance.logEvent("purchase", args);
        SdkServer.Request event = await("/saveEvents");
        JSONObject json = new JSONObject(event.body);
        assertEquals("purchase", json.getString("name"));
        assertEquals(3, json.getLong("category"));
        assertEquals(4, json.getLong("action"));
        waitFor(() -> AdSessionStore.instance.getLastTime() > 0);
        assertTrue(AdSessionStore.instance.getSessions().isEmpty());
    }
}
