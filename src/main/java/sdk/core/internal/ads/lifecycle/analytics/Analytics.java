package sdk.core.internal.ads.lifecycle.analytics;

import app.push.network.HttpRequest;

import lifecycle.state.AdSessionStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Error reports: kept by log, then posted to the stored log server by flush when logging is on
 * (both set by the type-5 configuration push), else dropped.
 */
public class Analytics {
    public static JSONArray reports = new JSONArray();

    public static synchronized void log(Map<String, String> report) {
        // The map is copied, so changes the caller makes later do not alter the queued report.
        reports.put(new JSONObject(new HashMap<>(report)));
    }

    public static void flush() {
        JSONArray sent;
        // The batch is swapped under the lock, so reports logged while sending go into the new
        // array.
        synchronized (Analytics.class) {
            sent = reports;
            reports = new JSONArray();
        }
        AdSessionStore settings = AdSessionStore.instance;
        // Here the swapped batch is dropped, not kept for a later flush.
        if (settings == null || !settings.isLogEnabled() || settings.getLogServer() == null || sent.length() == 0) {
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        new HttpRequest(settings.getLogServer(), HttpRequest.POST, sent.toString(), headers, "sendLogs").execute();
    }
}
