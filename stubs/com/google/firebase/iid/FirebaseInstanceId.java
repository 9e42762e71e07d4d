// Stand-in for the Firebase SDK's instance id: one per app, holding an instance id and a push
// token that are made once (random) and kept for that app.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.Map;

public class FirebaseInstanceId {
    private static final Map<FirebaseApp, FirebaseInstanceId> INSTANCES = new IdentityHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseApp app;
    private final String id;
    private final String token;
    private final Task<InstanceIdResult> tokenTask = new Task<>();

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
        this.id = randomString(8);
        // An instance id, a colon, then the token body: about 150 characters in all.
        this.token = id + ":APA91b" + randomString(105);
        // The task completes at once here; real Firebase gets the token from its server later.
        tokenTask.setResult(new InstanceIdResult(id, token));
    }

    /** Returns the instance id of the app, making it on first use. */
    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        if (app == null) {
            throw new IllegalArgumentException("app is null");
        }
        synchronized (INSTANCES) {
            FirebaseInstanceId instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseInstanceId(app);
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    /** Returns a task whose result holds the instance id and token. */
    public Task<InstanceIdResult> getInstanceId() {
        return tokenTask;
    }

    private static String randomString(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
