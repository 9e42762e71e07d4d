/*
 * Reports that a push arrived. reportDelivery queues two delivery-event jobs that share one event
 * id and push id, then logs and flushes an analytics record. reportAdvDelivery only logs and
 * flushes a record for advertising pushes.
 */
package app.push.handler;

import android.content.Context;
import android.os.Bundle;

import com.cheshmak.android.jobqueue.JobManager;

import common.util.BitmapLoader;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import f.a.a.a.b.jobs.EventReportJob;

import java.util.WeakHashMap;

public class PushMessageHandler {


    public final void reportDelivery(Context context, Bundle data) {

        // One event id is fetched up front so both delivery jobs carry the same id.
        String eventId = BitmapLoader.getEventId();

        String pushId = data.getString("id");
        try {
            JobManager jobManager = BitmapLoader.getJobManager(context);
            // A null job manager skips the job silently, and exceptions from queuing are swallowed
            // so the later steps still run.
            if (jobManager != null) {
                jobManager.addJob(new EventReportJob("cheshmak_delivery", pushId, eventId));
            }
        } catch (Exception ignored) {
        }
        pushId = data.getString("id");
        try {
            JobManager jobManager = BitmapLoader.getJobManager(context);
            if (jobManager != null) {
                jobManager.addJob(new EventReportJob("google_delivery", pushId, eventId));
            }
        } catch (Exception ignored) {
        }

        try {
            WeakHashMap<String, String> prop = new WeakHashMap<>();
            prop.put("lable", "push");
            prop.put("class", "FcmReceiveMessageHandler");
            prop.put("method", "onReceive");
            prop.put("pushId", data.getString("id"));
            Analytics.log(prop);
            Analytics.flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike reportDelivery, this method has no try block, so an exception from logging reaches
     * the caller; a missing id or type is stored as null.
     */
    public final void reportAdvDelivery(Bundle data) {
        WeakHashMap<String, String> prop = new WeakHashMap<>();
        prop.put("class", "FcmReceiveMessageHandler");
        prop.put("method", "deliveredAdvPush");
        prop.put("pushId", data.getString("id"));
        prop.put("pushType", data.getString("type"));
        Analytics.log(prop);
        Analytics.flush();
    }
}
