// Stand-in for the Firebase SDK's app object: a named app made from a context and options,
// with one default app.
package e.c.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, b_2> APPS = new HashMap<>();

    private final Context context;
    private final c_2 options;
    private final String name;

    private b_2(Context context, c_2 options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** Returns the default app; throws IllegalStateException when there is none. */
    public static b_2 b() {
        synchronized (APPS) {
            b_2 app = APPS.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default app is not initialized");
            }
            return app;
        }
    }

    /** Creates the default app, or returns it when it already exists. */
    public static b_2 a(Context context, c_2 options) {
        return a(context, options, DEFAULT_APP_NAME);
    }

    /** Creates the app with this name, or returns it when it already exists. */
    public static b_2 a(Context context, c_2 options, String name) {
        String key = name == null || name.trim().isEmpty() ? DEFAULT_APP_NAME : name.trim();
        synchronized (APPS) {
            b_2 app = APPS.get(key);
            if (app == null) {
                Context appContext = context != null ? context.getApplicationContext() : null;
                app = new b_2(appContext != null ? appContext : context, options, key);
                APPS.put(key, app);
            }
            return app;
        }
    }

    /** Deletes this app; its name can then be used again. */
    public void a() {
        synchronized (APPS) {
            if (APPS.get(name) == this) {
                APPS.remove(name);
            }
        }
    }
}
