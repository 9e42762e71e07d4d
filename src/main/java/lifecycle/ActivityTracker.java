/*
 * On each activity resume, records the last active time, marks the SDK state as resumed,
 * reschedules the alarm when the stored interval differs from the one last scheduled, queues a
 * startup job, and may show an update dialog built from the first pending update. sendStartEvent
 * logs a "start" event with category and action arguments and then clears the resumed flag, so
 * both methods write SdkState.resumed.
 */
package lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.cheshmak.android.jobqueue.JobManager;

import common.util.BitmapLoader;

import jobs.StartupJob;

import sdk.core.internal.modules.lifecycle.callbacks.ActivityCallbacks.LifecycleListener;
import lifecycle.logging.Logger;
import lifecycle.state.AdSessionStore;
import lifecycle.state.SdkState;
import sdk.core.internal.modules.lifecycle.util.ActivityUtils;

import app.push.action.UpdateDialog;

import java.util.HashMap;
import java.util.List;

import me.cheshmak.android.sdk.core.Cheshmak;
import me.cheshmak.android.sdk.core.receivers.AlarmReceiver;

import org.json.JSONObject;

public final class ActivityTracker implements LifecycleListener {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void sendStartEvent() {
		HashMap<String, String> args = new HashMap<>();
		args.put("CH_EVENT_CATEGORY", "0");
		args.put("CH_EVENT_ACTION", "1");
        Cheshmak cheshmak = Cheshmak.instance;
        cheshmak.logEvent("start", args);
        SdkState.resumed = false;
    }

	@Override
	public void onActivityResumed(final Activity activity) {
		AdSessionStore.instance.setLastActiveTime(BitmapLoader.now());
        SdkState.resumed = true;
        // Saving the interval as scheduled before scheduling stops later resumes from rescheduling
        // until the interval changes again; the alarm is scheduled with the fixed code 231728925.
        if (AdSessionStore.instance.getAlarmInterval() != AdSessionStore.instance.getScheduledAlarmInterval()) {
            AdSessionStore.instance.setScheduledAlarmInterval(AdSessionStore.instance.getAlarmInterval());
            BitmapLoader.scheduleAlarm(activity.getApplicationContext(), AlarmReceiver.class, 231728925, AdSessionStore.instance.getAlarmInterval());
        }
        ActivityUtils.onActivityResumed(activity);
		// The job manager may be null; the startup job is then skipped for this resume.
		JobManager queue = BitmapLoader.getJobManager(activity.getApplicationContext());
		if (queue != null) {
			queue.addJob(new StartupJob());
		}
        // No update dialog is shown over the SDK's own WebActivity.
        if (!"me.cheshmak.android.sdk.core.ui.WebActivity".equals(activity.getLocalClassName())) {
            List<String> updateData = Logger.getPendingUpdates();
            if (updateData.size() != 0) {
                try {
                    // Show the update dialog at most once per repeat gap.
                    if (BitmapLoader.now() - AdSessionStore.instance.preferences.getLong("UPDATE_LAST_SHOWN", 0L)
                            >= AdSessionStore.instance.preferences.getLong("UPDATE_REPEAT_GAP", 86400L)) {
                        // Only the first pending update is used; its JSON is converted to a Bundle
                        // for the dialog.
                        String json = updateData.get(0);
                        UpdateDialog dialog =
                            new UpdateDialog(activity, BitmapLoader.toBundle(new JSONObject(json)));
                        dialog.show();
                    }
                } catch (Throwable e) {
                    // Any failure, such as malformed JSON, is printed and the resume handling ends
                    // normally.
                    e.printStackTrace();
                }

            }
        }
    }
}
