// Stand-in for the Firebase SDK's app object: a named app made from a context and options,
// with one default app.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final Context context;
    private final FirebaseOptions options;
    private final String name;

    private FirebaseApp(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** Returns the default app; throws IllegalStateException when there is none. */
    public static FirebaseApp getInstance() {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default app is not initialized");
            }
            return app;
        }
    }

    /** Creates the default app, or returns it when it already exists. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return initializeApp(context, options, DEFAULT_APP_NAME);
    }

    /** Creates the app with this name, or returns it when it already exists. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        String key = name == null || name.trim().isEmpty() ? DEFAULT_APP_NAME : name.trim();
        synchronized (APPS) {
            FirebaseApp app = APPS.get(key);
            // An existing name returns that app here; real Firebase throws IllegalStateException
            // instead.
            if (app == null) {
                Context appContext = context != null ? context.getApplicationContext() : null;
                app = new FirebaseApp(appContext != null ? appContext : context, options, key);
                APPS.put(key, app);
            }
            return app;
        }
    }

    /** Deletes this app; its name can then be used again. */
    public void delete() {
        synchronized (APPS) {
            if (APPS.get(name) == this) {
                APPS.remove(name);
            }
        }
    }
}
