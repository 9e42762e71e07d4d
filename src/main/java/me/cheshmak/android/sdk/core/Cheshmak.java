package me.cheshmak.android.sdk.core;

import android.app.Application;
import android.content.Context;

import common.util.BitmapLoader;

import f.a.a.a.b.jobs.LogJob;
import f.a.a.a.b.p.registration.FcmRegistrar;

import lifecycle.ActivityTracker;
import lifecycle.logging.Logger;
import lifecycle.state.AdSessionStore;

import sdk.core.internal.modules.lifecycle.callbacks.ActivityCallbacks;

import vendor.sdk.client.ads.common.event.EventRequest;

import java.util.HashMap;

/**
 * The SDK's start: {@link #with(Context, String)} from the app's Application or first activity.
 */
public class Cheshmak {
    public static Cheshmak instance;
    public static Context applicationContext;
    public static String packageName;

    /**
     * Keeps the app key, follows the app's activities and registers for push messages; later
     * calls only update the key.
     */
    public static synchronized Cheshmak with(Context context, String appKey) {
        // The key is stored on every call, before the first-call check, so a later call with
        // another key replaces the earlier one.
        AdSessionStore.getInstance(context).setAppKey(appKey);
        if (instance == null) {
            instance = new Cheshmak();
            // Only the application context is kept, so no activity is held by these statics.
            applicationContext = context.getApplicationContext();
            packageName = applicationContext.getPackageName();
            Logger.init(applicationContext);
            ((Application) applicationContext).registerActivityLifecycleCallbacks(new ActivityCallbacks(new ActivityTracker()));
            FcmRegistrar.init(applicationContext);
        }
        return instance;
    }

    /**
     * Queues the event for the server; args carry its CH_EVENT_CATEGORY and CH_EVENT_ACTION.
     */
    public void logEvent(String name, HashMap<String, String> args) {
        // A missing or non-numeric category or action, or a call before with(), throws here. The
        // event is then dropped, leaving only a printed stack trace.
        try {
            EventRequest eventRequest = new EventRequest(Long.parseLong(args.get("CH_EVENT_CATEGORY")),
                    Long.parseLong(args.get("CH_EVENT_ACTION")), name, args);
            eventRequest.sessionInfo = AdSessionStore.instance.getSessionInfo();
            // The "time" field is stamped when the event is queued, not when it is sent.
            BitmapLoader.getJobManager(applicationContext).addJob(new LogJob(eventRequest.toJson().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
