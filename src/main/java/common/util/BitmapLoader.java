/*
 * Static helpers the SDK's other classes share: a clock in milliseconds and seconds, one lazily
 * created job queue, conversion between Bundle and JSON, handing server push data to that queue,
 * storing config and retry values, acks, repeating alarms, image download and drawable lookup. The
 * store helpers write through AdSessionStore.instance, so it must be set before they run.
 */
package common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.cheshmak.android.jobqueue.JobManager;

import app.push.network.NetworkManager;

import f.a.a.a.b.p.messaging.PushMessageService;

import lifecycle.state.AdSessionStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.UUID;

/**
 * The SDK's shared utilities: time, the job queue, Bundle/JSON conversion, push data handling,
 * alarms and images.
 */
public class BitmapLoader {
    /**
     * Set only by getJobManager; reading the field directly can give null before the first call.
     */
    public static JobManager jobManager;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowSeconds() {
        // Integer division truncates: 1999 ms gives 1 s.
        return now() / 1000;
    }

    /**
     * The app's one job queue.
     */
    public static synchronized JobManager getJobManager(Context context) {
        // Synchronized so that two first callers cannot create two queues; only the first caller's
        // context is passed to the queue.
        if (jobManager == null) {
            jobManager = new JobManager(context);
        }
        return jobManager;
    }

    public static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // wrap turns arrays and collections into JSON types and gives null for values it
                // cannot convert, and put with null removes the key, so such entries end up
                // absent.
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    /**
     * Numbers and booleans keep their type; nested JSON is kept as its text.
     */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Parsed numbers keep the width of their text: 5 arrives as Integer and goes to
            // putInt, 5000000000 arrives as Long and goes to putLong, and 2.5 goes to putDouble.
            Object value = json.opt(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static String getEventId() {
        return UUID.randomUUID().toString();
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        // The shared pool is used instead of the serial default, so tasks started here can run in
        // parallel.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static void setConfigId(String id) {
        AdSessionStore.instance.editor.putString("configId", id).commit();
    }

    /**
     * Queues each push the server handed back with an event response.
     */
    public static void pushEvent(Context context, JSONArray pushData) {
        for (int i = 0; i < pushData.length(); i++) {
            // Each entry becomes its JSON text, and one job is added per entry in array order.
            getJobManager(context).addJob(new PushMessageService(pushData.opt(i).toString()));
        }
    }

    /**
     * Keeps the server's retry values for the next event responses.
     */
    public static void onEventRequestCompleted(long retryInterval, long retryDelay) {
        // Both values are stored as given, with no range check.
        AdSessionStore.instance.setRetryInterval(retryInterval);
        AdSessionStore.instance.setRetryDelay(retryDelay);
    }

    public static void sendAck(Context context, String pushId, int deadline) {
        try {
            JSONObject ack = new JSONObject();
            ack.put("pushId", pushId);
            // The deadline is kept as an int, while time is milliseconds from now().
            ack.put("deadline", deadline);
            ack.put("time", now());
            NetworkManager.getInstance().sendPushDataRequest(ack.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Replaces the stored push token, so the next token from FCM registers again.
     */
    public static void clearPushId(String id) {
        AdSessionStore.instance.setToken(id);
    }

    public static void scheduleAlarm(Context context, Class receiver, int requestCode, long intervalMs) {
        // FLAG_UPDATE_CURRENT with the same request code and receiver reuses the PendingIntent, so
        // a second call replaces the earlier alarm instead of adding one.
        PendingIntent intent = PendingIntent.getBroadcast(context, requestCode, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; the first run comes one interval
        // from now, for example 3600000 ms later for an hourly alarm.
        alarmManager.setRepeating(AlarmManager.RTC, now() + intervalMs, intervalMs, intent);
    }

    /**
     * Must run off the main thread; null when the image cannot be had.
     */
    public static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // decodeStream returns null when the bytes are not an image; an HTTP error status
            // makes getInputStream throw.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // A bad URL, a timeout or any other exception ends in null instead of propagating.
            return null;
        }
    }

    /**
     * The app's drawable of that name, or 0.
     */
    public static int resolveIcon(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // getIdentifier gives 0 when the app has no drawable of that name, so 0 means none found
        // in both branches.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
