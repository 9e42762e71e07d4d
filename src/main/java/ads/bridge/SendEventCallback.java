/*
 * Completes the blocking call in AdManager.sendEvent. While holding the manager's lock, the
 * response handlers pack the status code and body into a Bundle and set it as the extras of the
 * target's job; onFinish then notifies the thread waiting on that lock. The target is held weakly
 * and cast to EventJobCallback, so any target passed to sendEvent must be of that type. onFailure
 * records nothing, leaving the job's extras unchanged.
 */
package ads.bridge;

import android.os.Bundle;

import jobs.EventJobCallback;
import app.push.network.HttpRequest;

import java.lang.ref.WeakReference;

public class SendEventCallback implements HttpRequest.HttpCallback {
    public final AdManager adManager;
    public final WeakReference<ResponseTarget> reference;

    public SendEventCallback(AdManager adManager, WeakReference<ResponseTarget> weakReference) {
        this.adManager = adManager;
        this.reference = weakReference;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        synchronized (adManager.lock) {
            ResponseTarget responseTarget = reference.get();
            if (responseTarget != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("responseCode", responseCode);
                bundle.putString("response", response);
                ((EventJobCallback) responseTarget).job.extras = bundle;
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        synchronized (adManager.lock) {
            ResponseTarget responseTarget = reference.get();
            if (responseTarget != null) {
                Bundle bundle = new Bundle();
                // onSuccess has no status code argument, so 200 is stored in its place.
                bundle.putInt("responseCode", 200);
                bundle.putString("response", response);
                ((EventJobCallback) responseTarget).job.extras = bundle;
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {

    }

    @Override
    public void onFinish() {
        // Wakes up the thread waiting in AdManager.sendEvent
        synchronized (adManager.lock) {
            adManager.lock.notify();
        }
    }
}
