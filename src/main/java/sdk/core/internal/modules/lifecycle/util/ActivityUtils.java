/*
 * Holds the last resumed activity through a weak reference so it never keeps that activity alive;
 * getCurrentActivity returns null before any resume or once it is collected.
 */
package sdk.core.internal.modules.lifecycle.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps, weakly, the activity the user saw last.
 */
public class ActivityUtils {
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }
}
