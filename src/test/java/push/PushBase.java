package push;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.cheshmak.android.jobqueue.JobManager;

import common.util.BitmapLoader;

import f.a.a.a.b.p.messaging.PushMessageService;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.SdkTest;

/** Push test helpers. */
abstract class PushBase extends SdkTest {
    /** JSON written with ' for ". */
    static String j(String s) {
        // Lets payload literals skip escaping; a payload can't hold a literal ' this way.
        return s.replace('\'', '"');
    }

    /** Runs one PushMessageService job and waits until the job queue has done it. */
    void run(String payload) throws Exception {
        JobManager jobs = BitmapLoader.getJobManager(application);
        jobs.addJob(new PushMessageService(payload));
        // Blocks on a no-op task put on the same executor after the job.
        jobs.executor.submit(() -> null).get();
    }

    Intent started() throws Exception {
        Intent[] i = new Intent[1];
        // Assigned inside the condition because getNextStartedActivity consumes the intent it
        // returns.
        waitFor(() -> (i[0] = shadowOf(application).getNextStartedActivity()) != null);
        return i[0];
    }

    /** Body of the next request to path that contains part. */
    static String body(String path, String part) throws Exception {
        // Requests to path without part are skipped; if none matches, await fails after 10 s.
        while (true) {
            String b = await(path).body;
            if (b.contains(part)) {
                return b;
            }
        }
    }

    /** The ack (saveEvents) for this pushId. */
    static JSONObject ack(String pushId) throws Exception {
        return new JSONObject(body("/saveEvents", "\"pushId\":\"" + pushId + "\""));
    }

    ShadowNotificationManager nm() {
        return shadowOf(application.getSystemService(NotificationManager.class));
    }
}
