/*
 * Creates and caches a FirebaseApp for the stored sender id, requests its instance id token, and
 * passes each token to registerToken. registerToken stores a changed token in AdSessionStore and
 * queues an EventReportJob to report it. init skips all of this when the stored sender id is 0,
 * and registerFcm attaches a TokenListener whose onSuccess calls back into registerToken. The
 * static client field is shared: initClient reuses it unless asked to reinitialize, in which case
 * the old app is deleted first. createMessaging builds a FirebaseMessaging through reflection and
 * returns null on any reflective failure.
 */
package f.a.a.a.b.p.registration;

import android.content.Context;

import com.cheshmak.android.jobqueue.JobManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import common.util.BitmapLoader;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import lifecycle.state.AdSessionStore;
import f.a.a.a.b.jobs.EventReportJob;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.WeakHashMap;

public class FcmRegistrar {
    /**
     * Also used as the name of the secondary FirebaseApp that initClient creates.
     */
    public static String TAG = "CheshmakSDK";
    /**
     * Cached app shared by every caller; it stays null after a failed creation, so the next call
     * tries again.
     */
    public static FirebaseApp client;

    public static FirebaseApp initClient(Context context, Long senderId, boolean reinitialize) {
        if (client == null || reinitialize) {
            FirebaseApp created;
            if (client != null) {
                // Deleting frees the TAG name, because FirebaseApp.initializeApp rejects a name
                // that is already in use.
                client.delete();
                client = null;
                created = null;
            } else {
                created = null;
            }
            // A null senderId becomes the text "null" rather than throwing.
            String idString = String.valueOf(senderId);
            Preconditions.checkNotEmpty("OMIT_ID", "ApplicationId must be set.");
            Preconditions.checkNotEmpty("OMIT_KEY", "ApiKey must be set.");
            // The sender id text is passed in the GCM sender id position of the options.
            FirebaseOptions options = new FirebaseOptions("OMIT_ID", "OMIT_KEY", null, null, idString, null, null);
            try {
                // If FirebaseApp.getInstance() throws IllegalStateException, creation falls back
                // to the two-argument form; any failure there leaves created null.
                FirebaseApp.getInstance();
                // When a default app already exists, a separate app named TAG is created and the
                // default is left alone.
                created = FirebaseApp.initializeApp(context, options, TAG);
            } catch (IllegalStateException ignore) {
                // No default app yet: initialize the default one instead
                try {
                    created = FirebaseApp.initializeApp(context, options);
                } catch (Exception ignored) {

                }
            }
            client = created;
            return created;
        }
        return client;
    }

    public static FirebaseMessaging registerFcm(Context context, Long senderId) {
        // Reuses the cached app rather than reinitializing it.
        FirebaseApp client = initClient(context, senderId, false);
        if (client == null) {
            return null;
        }
        // Only a successful task reaches registerToken; a failed token request is not handled
        // here.
        FirebaseInstanceId.getInstance(client).getInstanceId().addOnSuccessListener(new TokenListener(context));
        // Returns null if FirebaseMessaging has no constructor taking FirebaseInstanceId or that
        // constructor fails.
        return createMessaging(client);
    }

    public static void init(Context context) {
        AdSessionStore settings = AdSessionStore.instance;
        Long senderId = settings.getSenderId();
        // A sender id of 0 means none is stored, so no Firebase app is created.
        if (senderId != 0) {
            registerFcm(context, senderId);
        }
    }

    public static void registerToken(Context context, String token) {
        WeakHashMap<String, String> about;
        try {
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
            // An unchanged token returns early, so it queues no second report job and sends no
            // final Analytics report.
            if (token.equals(settings.getToken())) {
                return;
            }
            settings.setToken(token);
            JobManager jobManager = BitmapLoader.getJobManager(context);
            // Without a job manager, the new token is still saved but never reported.
            if (jobManager != null) {
                jobManager.addJob(new EventReportJob("fcm_register", token, BitmapLoader.getEventId()));
            }
        } catch (Exception e) {
            about = new WeakHashMap<>();
            about.put("exception", e.getMessage());
            about.put("class", "PushRegistrationController");
            about.put("method", "PushRegistration");
            Analytics.log(about);
            Analytics.flush();
            // Returning here skips the final token-generated report.
            return;
        }
        try {
            about = new WeakHashMap<>();
            about.put("class", "PushRegistrationController");
            about.put("method", "logTokenIsGenerated");
            Analytics.log(about);
            Analytics.flush();
        } catch (Exception e2) {

        }
    }

    public static FirebaseMessaging createMessaging(FirebaseApp client){
       FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(client);
        try {
            Class<FirebaseMessaging> cls =  FirebaseMessaging.class;
            // getDeclaredConstructor together with setAccessible reaches a constructor even when
            // it is not public.
            Constructor<FirebaseMessaging> constructor = cls.getDeclaredConstructor(FirebaseInstanceId.class);

            constructor.setAccessible(true);
            FirebaseMessaging instance = constructor.newInstance(firebaseInstanceId);
            return instance;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Attaches the same token handling as registerFcm to an instance supplied by the caller.
     */
    public static void listenToken(Context context , FirebaseInstanceId instanceId){
        instanceId.getInstanceId().addOnSuccessListener(new TokenListener(context));
    }
}
