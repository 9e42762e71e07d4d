/*
 * Forwards banner request results to a ResponseListener that it holds weakly. onResponse and
 * onSuccess pass the body to onReadyResponse, and onFailure passes the exception to
 * onFailureResponse; onFinish does nothing.
 */
package ads.bridge;

import app.push.network.HttpRequest;

import java.lang.ref.WeakReference;

public class BannerResponseCallback implements HttpRequest.HttpCallback {
    public final WeakReference<ResponseListener> reference;

    public BannerResponseCallback(AdManager adManager, WeakReference<ResponseListener> weakReference) {
        this.reference = weakReference;
    }

    @Override
    public void onResponse(int responseCode, String response) {
        // If the listener has already been garbage-collected, the result is dropped without
        // notice.
        ResponseListener responseTarget = reference.get();
        if (responseTarget != null) {
            responseTarget.onReadyResponse(response);
        }
    }


    @Override
    public void onSuccess(String response) {
        ResponseListener responseTarget = reference.get();
        if (responseTarget != null) {
            responseTarget.onReadyResponse(response);
        }

    }

    @Override
    public void onFailure(Exception exc) {
        ResponseListener responseTarget = reference.get();
        if (responseTarget != null) {
            responseTarget.onFailureResponse(exc);
        }

    }

    @Override
    public void onFinish() {

    }
}
