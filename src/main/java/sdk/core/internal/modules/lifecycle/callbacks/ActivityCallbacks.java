/*
 * Adapts the platform's activity callbacks to the SDK: Cheshmak.with registers one instance per
 * process with an ActivityTracker as listener. Only onActivityResumed is forwarded; every other
 * callback is empty.
 */
package sdk.core.internal.modules.lifecycle.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the app's activity resumes to the SDK's listener.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Narrows the callbacks to the single event the SDK uses.
     */
    public interface LifecycleListener {
        void onActivityResumed(Activity activity);
    }

    public final LifecycleListener listener;

    public ActivityCallbacks(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The listener is not checked for null when stored, so it must be non-null; the platform
        // calls this on the main thread for each resume.
        listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
