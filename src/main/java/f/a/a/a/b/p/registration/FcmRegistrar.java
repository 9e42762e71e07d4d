package f.a.a.a.b.p.registration;

import android.content.Context;

import com.cheshmak.android.jobqueue.JobManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.iid.FirebaseInstanceId;

import common.util.BitmapLoader;

import e.c.b.b_2;
import e.c.b.c_2;
import e.c.b.g.a_2;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import lifecycle.state.AdSessionStore;
import f.a.a.a.b.jobs.EventReportJob;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.WeakHashMap;

public class FcmRegistrar {
    public static String TAG = "CheshmakSDK";
    public static b_2 client;

    /**
     * Returns the cached client unless it is null or reinitialize is true; a failed creation
     * leaves client null, so the next call tries again.
     */
    public static b_2 initClient(Context context, Long applicationId, boolean reinitialize) {
        if (client == null || reinitialize) {
            b_2 created;
            if (client != null) {
                // The old client is released and cleared before a replacement is built, so even a
                // failed rebuild leaves client null.
                client.a();
                client = null;
                created = null;
            } else {
                created = null;
            }
            // A null applicationId becomes the text "null" rather than throwing.
            String idString = String.valueOf(applicationId);
            // Both checks run on fixed literals, so they never fail here and do not look at the
            // caller's values.
            Preconditions.a("OMIT_ID", "ApplicationId must be set.");
            Preconditions.a("OMIT_KEY", "ApiKey must be set.");
            c_2 options = new c_2("OMIT_ID", "OMIT_KEY", null, null, idString, null, null);
            try {
                // If b_2.b() throws IllegalStateException, creation falls back to the two-argument
                // form; any failure there leaves created null.
                b_2.b();
                created = b_2.a(context, options, TAG);
            } catch (IllegalStateException ignore) {
                // No default app yet: initialize the default one instead
                try {
                    created = b_2.a(context, options);
                } catch (Exception ignored) {

                }
            }
            client = created;
            return created;
        }
        return client;
    }

    public static a_2 registerFcm(Context context, Long applicationId) {
        b_2 client = initClient(context, applicationId, false);
        if (client == null) {
            return null;
        }
        // Token delivery is asynchronous, so the token reaches registerToken after this method has
        // already returned.
        FirebaseInstanceId.getInstance(client).c().a(new TokenListener(context));
        // Returns null if a_2 has no constructor taking FirebaseInstanceId or that constructor
        // fails.
        return createInstanceId(client);
    }

    public static void init(Context context) {
        AdSessionStore settings = AdSessionStore.instance;
        Long applicationId = settings.getSenderId();
        // The id is compared after unboxing, so a null id from the store throws
        // NullPointerException here.
        if (applicationId != 0) {
            registerFcm(context, applicationId);
        }
    }

    public static void registerToken(Context context, String token) {
        WeakHashMap<String, String> about;
        try {
            // A null token is only logged here; the equals call below then throws, and the catch
            // block logs that and returns.
            if (token == null) {
                about = new WeakHashMap<>();
                about.put("class", "PushRegistrationController");
                about.put("method", "onHandleIntent");
                Analytics.log(about);
                Analytics.flush();
            } else if (token.length() < 100) {
                about = new WeakHashMap<>();
                about.put("class", "CheshmakPushRegistration");
                about.put("method", "onHandleIntent");
                Analytics.log(about);
                Analytics.flush();
            }
            AdSessionStore settings = AdSessionStore.instance;
            // An unchanged token returns early, so no job is queued and the final
            // "logTokenIsGenerated" entry is not logged.
            if (token.equals(settings.getToken())) {
                return;
            }
            settings.setToken(token);
            // With no queue available, the token is still saved but no report is sent.
            JobManager fmanager = BitmapLoader.getJobManager(context);
            if (fmanager != null) {
                fmanager.addJob(new EventReportJob("fcm_register", token, BitmapLoader.getEventId()));
            }
        } catch (Exception e) {
            about = new WeakHashMap<>();
            about.put("exception", e.getMessage());
            about.put("class", "PushRegistrationController");
            about.put("method", "PushRegistration");
            Analytics.log(about);
            Analytics.flush();
            return;
        }
        // Only reached once a new token has been stored; errors in this logging are swallowed.
        try {
            about = new WeakHashMap<>();
            about.put("class", "PushRegistrationController");
            about.put("method", "logTokenIsGenerated");
            Analytics.log(about);
            Analytics.flush();
        } catch (Exception e2) {

        }
    }

    public static a_2 createInstanceId(b_2 client){
       FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(client);
        try {
            Class<a_2> cls =  a_2.class;
            Constructor<a_2> constructor = cls.getDeclaredConstructor(FirebaseInstanceId.class);

            constructor.setAccessible(true);
            a_2 instance = constructor.newInstance(firebaseInstanceId);
            return instance;
        } catch (NoSuchMethodException e) {
            e.getMessage();
            return null;
        } catch (IllegalAccessException e) {
            e.getMessage();
            return null;
        } catch (InstantiationException e) {
            e.getMessage();
            return null;
        } catch (InvocationTargetException e) {
            e.getMessage();
            return null;
        }
    }

    public static void listenToken(Context context , FirebaseInstanceId instanceId){
        instanceId.c().a(new TokenListener(context));
    }
}
