/*
 * Callback for the cheshmakId request. On success it parses the body, stores the id in
 * AdSessionStore and posts the id to the listener on the main thread. Failures are logged to
 * Analytics under the request name and flushed, then passed to the listener. The NetworkManager
 * argument is not kept.
 */
package app.push.network;

import android.os.Handler;
import android.os.Looper;

import java.util.WeakHashMap;

import lifecycle.state.AdSessionStore;
import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import me.cheshmak.android.sdk.core.network.CheshmakIDResponseListener;

public class CheshmakIdResponseHandler implements HttpRequest.HttpCallback {

    public final CheshmakIDResponseListener listener;

    public CheshmakIdResponseHandler(NetworkManager networkManager, CheshmakIDResponseListener listener) {

        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {

        try {

            // A body that cannot be parsed throws here, before anything is stored, and control
            // moves to the catch below.
            IdResponse idResponse = new IdResponse(response);

            String cheshmakId = idResponse.id;
            // The id is stored before the listener check, so AdSessionStore receives it even when
            // no listener was given.
            AdSessionStore.instance.setCheshmakId(cheshmakId);
            if (listener != null) {

                // Posting to the main looper makes the listener run on the UI thread, whatever
                // thread delivers the response.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new CheshmakIdDeliverRunnable(this, cheshmakId));

            }

        } catch (Throwable e) {
            // Logging is wrapped in its own try so that a failure inside Analytics cannot stop the
            // listener from hearing about the error.
            try {
                WeakHashMap<String, String> map = new WeakHashMap<>();
                map.put("exception", e.getMessage());
                map.put("class", "NetworkManager");
                map.put("method", "sendCheshmakIDRequest:onResponse");
                Analytics.log(map);
                Analytics.flush();
            } catch (Throwable ignore){

            }
            if (listener != null) {
                // On this path onError is called directly on the current thread, whereas the other
                // two failure paths post it to the main looper.
                listener.onError(e);
            }
        }
    }

    @Override
    public void onFailResponse(int responseCode, String response) {

        WeakHashMap<String, String> map = new WeakHashMap<>();
        // The logged text joins body and code; for example, body "busy" with code 503 gives "busy
        // responseCode : 503".
        map.put("exception", response + " responseCode : " + responseCode);
        map.put("class", "NetworkManager");
        map.put("method", "sendCheshmakIDRequest:onFailResponse");
        Analytics.log(map);
        Analytics.flush();
        if (listener != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ErrorDeliverRunnable(this, new Exception(response + " responseCode : " + responseCode)));
        }
    }

    @Override
    public void onError(Exception exception) {

        exception.printStackTrace();

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("exception", exception.getMessage());
        map.put("class", "NetworkManager");
        map.put("method", "sendCheshmakIDRequest:OnError");
        Analytics.log(map);
        Analytics.flush();
        if (listener != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new ErrorDeliverRunnable(this, exception));
        }
    }

    @Override
    public void onCancel() {

    }
}
