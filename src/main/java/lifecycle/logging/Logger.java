package lifecycle.logging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local record of push messages kept for later, each stamped with the time it was kept: type 0 is
 * a pending update prompt, type 1 a message waiting for the screen to turn on.
 */
public class Logger {
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_SCREEN_ON = 1;

    public static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sdk_log", Context.MODE_PRIVATE);
    }

    public static boolean isInitialized() {
        return preferences != null;
    }

    /**
     * Turns on the update record that resumed activities read.
     */
    public static void enable() {
        // Needs init first: preferences is null until then.
        preferences.edit().putBoolean("enabled", true).commit();
    }

    /**
     * Synchronized with the other read-modify-write methods so that concurrent entries are not
     * lost. Before init the entry is dropped.
     */
    public static synchronized void log(int type, String message) {
        JSONArray entries = read();
        try {
            entries.put(new JSONObject().put("type", type).put("message", message).put("time", System.currentTimeMillis()));
        } catch (JSONException ignored) {
        }
        write(entries);
    }

    /**
     * Update messages, oldest first; none until the record is enabled.
     */
    public static List<String> getPendingUpdates() {
        if (!isInitialized() || !preferences.getBoolean("enabled", false)) {
            return new ArrayList<>();
        }
        return select(TYPE_UPDATE, false);
    }

    /**
     * The messages of a type, oldest first, dropping them from the record.
     */
    public static List<String> takeMessages(int type) {
        return select(type, true);
    }

    /**
     * Drops every kept message of the closed push.
     */
    public static synchronized void handlePushClose(String pushId) {
        if (!isInitialized()) {
            return;
        }
        JSONArray entries = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            try {
                // Entries whose message is not JSON, or carries another id, are kept. A null
                // pushId throws.
                if (pushId.equals(new JSONObject(entry.getString("message")).optString("id"))) {
                    continue;
                }
            } catch (JSONException ignored) {
            }
            kept.put(entry);
        }
        write(kept);
    }

    /**
     * Records the time the server has taken events up to.
     */
    public static void save(long time) {
        if (isInitialized()) {
            preferences.edit().putLong("savedTime", time).commit();
        }
    }

    /**
     * The newest stamp in the record; 0 when it is empty.
     */
    public static synchronized long getTime() {
        long newest = 0;
        JSONArray entries = read();
        for (int i = 0; i < entries.length(); i++) {
            // Stamps are milliseconds since the epoch, as set by log().
            newest = Math.max(newest, entries.optJSONObject(i).optLong("time"));
        }
        return newest;
    }

    private static synchronized List<String> select(int type, boolean remove) {
        List<String> messages = new ArrayList<>();
        if (!isInitialized()) {
            return messages;
        }
        JSONArray entries = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            // An entry without a type reads as 0, an update message.
            if (entry.optInt("type") == type) {
                messages.add(entry.optString("message"));
                if (remove) {
                    continue;
                }
            }
            kept.put(entry);
        }
        // Only takes rewrite the record; reads with remove false leave it as it was.
        if (remove) {
            write(kept);
        }
        return messages;
    }

    private static JSONArray read() {
        try {
            return new JSONArray(isInitialized() ? preferences.getString("entries", "[]") : "[]");
        } catch (JSONException e) {
            // An unreadable record is treated as empty, and the next write replaces it.
            return new JSONArray();
        }
    }

    private static void write(JSONArray entries) {
        if (isInitialized()) {
            // commit writes synchronously before returning.
            preferences.edit().putString("entries", entries.toString()).commit();
        }
    }
}
