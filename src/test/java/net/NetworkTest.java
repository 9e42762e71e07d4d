package net;

import static org.junit.Assert.*;

import android.os.Looper;
import app.push.network.NetworkManager;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;
import lifecycle.logging.Logger;
import lifecycle.state.AdSessionStore;
import me.cheshmak.android.sdk.core.network.CheshmakIDResponseListener;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import sdkserver.SdkServer;
import testsupport.SdkTest;

public class NetworkTest extends SdkTest {
    NetworkManager net;

    /**
     * A one-element array, so the anonymous listener can write the result that the waitFor lambdas
     * read. Null means the listener has not been called yet, which is why the test resets it to
     * null before its second request.
     */
    String[] got = new String[1];
    CheshmakIDResponseListener listener = new CheshmakIDResponseListener() {
        public void onCheshmakIdReceived(String id) {
            got[0] = thread() + id;
        }
        public void onError(Throwable e) {
            got[0] = thread() + "error";
        }
    };

    @Before
    public void setUpNetwork() {
        net = NetworkManager.getInstance();
    }

    /**
     * Gives "main:" when the caller runs on the main looper's thread and "off:" otherwise, so each
     * assertion also checks which thread delivered the callback.
     */
    static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main:" : "off:";
    }

    @Test
    public void cheshmakIdReachesListenerOnMainThreadAndIsStored() throws Exception {
        // The callback arrives asynchronously. waitFor idles the main looper between checks, so a
        // callback posted to the main thread gets to run.
        net.sendCheshmakIdRequest(listener);
        waitFor(() -> got[0] != null);
        assertEquals("main:" + server.lastId(), got[0]);
        // The received id must also be stored under "cheshmakId" in the store's preferences.
        assertEquals(server.lastId(), AdSessionStore.instance.preferences.getString("cheshmakId", null));

        got[0] = null;
        // The failure path: after failNext the next id request is expected to reach onError, and
        // that call must also come on the main thread.
        server.failNext(500, "x");
        net.sendCheshmakIdRequest(listener);
        waitFor(() -> got[0] != null);
        assertEquals("main:error", got[0]);
    }

    @Test
    public void configIdIsStored() throws Exception {
        server.setConfigId("cfg-9");
        // A null listener is passed, so only the "configId" stored in preferences shows that the
        // request completed.
        net.getConfig(null);
        waitFor(() -> "cfg-9".equals(AdSessionStore.instance.preferences.getString("configId", null)));
    }

    @Test
    public void clickAndCollectorRequestsReachServer() throws Exception {
        net.sendPushClickedEvent("p7", "h");
        assertEquals("p7", new JSONObject(await("/push/click").body).getString("pushId"));

        // The collector payload is gzip-compressed before sending. The assertions then expect the
        // plain {"k":1} as the recorded body and an "eflag" header of "yes". With a first argument
        // of 1, the request is expected at a path ending in /data/a.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write("{\"k\":1}".getBytes());
        }
        net.sendCollectorRequest(1, bytes.toByteArray());
        SdkServer.Request data = await("/data/a");
        assertEquals("{\"k\":1}", data.body);
        assertEquals("yes", data.headers.get("eflag"));
    }

    @Test
    public void disabledStatusOnFailureDeactivates() throws Exception {
        // The store is made active first, so that turning inactive can only come from the failed
        // response.
        AdSessionStore.instance.setActive(true);
        // A failed response whose body lists the "disabled" status must switch the store to
        // inactive.
        server.failNext(500, "{\"statuses\":[\"disabled\"]}");
        net.sendEventRequest(application, "{}");
        waitFor(() -> !AdSessionStore.instance.isActive());
    }

    @Test
    public void resultsSetRetryAndPendingLogTriggersAvailabilityRetry() throws Exception {
        // Only the eighth of the eight result values is non-zero. After one event request, the
        // store's retry interval is expected to be 60000 and its retry delay 0.
        server.setResults(0, 0, 0, 0, 0, 0, 0, 60000);
        net.sendEventRequest(application, "{}");
        waitFor(() -> AdSessionStore.instance.getRetryInterval() == 60000);
        assertEquals(0, AdSessionStore.instance.getRetryDelay());

        // In the second half, a log entry is pending, and the next event request is expected to
        // trigger a request to /availability.
        Logger.init(application);
        Thread.sleep(5);
        Logger.log(0, "{}");
        net.sendEventRequest(application, "{}");
        // Each poll waits only 50 ms on the server, so waitFor can keep idling the main looper
        // between polls instead of blocking it for the whole timeout.
        waitFor(() -> server.await("/availability", 50) != null);
    }

    @Test
    public void errorReportsGoToLogServerOnlyWhenLoggingIsOn() throws Exception {
        // This report is logged and flushed while logging is still off. The count of 1 below shows
        // it never reached the log server.
        HashMap<String, String> dropped = new HashMap<>();
        dropped.put("class", "dropped");
        Analytics.log(dropped);
        Analytics.flush();

        AdSessionStore.instance.setLogServer(server.url() + "log");
        AdSessionStore.instance.setLogEnabled(true);
        server.failNext(500, "x");
        // Even with a null listener, the failed id request is expected to produce one error
        // report, whose method is "sendCheshmakIDRequest:onFailResponse".
        net.sendCheshmakIdRequest(null);
        JSONArray sent = new JSONArray(await("/log").body);
        assertEquals(1, sent.length());
        assertEquals("sendCheshmakIDRequest:onFailResponse", sent.getJSONObject(0).getString("method"));
    }
}
