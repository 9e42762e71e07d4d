/*
 * Handles replies to the event and availability requests. A successful body is parsed as
 * RankResponse; then saved sessions are cleared, a retry may be scheduled, any push data goes to
 * BitmapLoader, and client time and results are recorded. For a failing body, only the first
 * status is examined: disabled deactivates the SDK, while active or pending clears sessions as on
 * success. The context is held weakly, so a pending request does not keep it alive.
 */
package app.push.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.util.BitmapLoader;
import lifecycle.state.AdSessionStore;
import lifecycle.state.SdkState;
import lifecycle.logging.Logger;
import sdk.core.internal.ads.lifecycle.analytics.Analytics;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.WeakHashMap;

public class EventResponseListener implements HttpRequest.HttpCallback {
    /**
     * get() may return null once the context is collected, and that null is what
     * BitmapLoader.pushEvent then receives.
     */
    public final WeakReference<Context> contextRef;

    public EventResponseListener(NetworkManager networkManager, WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing comes first, so a bad body reaches the catch before any store state changes.
            RankResponse rankResponse = new RankResponse(response);
            // The last time is saved through Logger before the stored sessions are replaced by an
            // empty set.
            Logger.save(AdSessionStore.instance.getLastTime());
            AdSessionStore.instance.setSessions(new HashSet());
            Handler mainHandler;
            // A retry is scheduled only when Logger's time is later than the stored last time and
            // the retry interval is positive. It runs on the main looper after getRetryDelay
            // milliseconds.
            if (Logger.getTime() > AdSessionStore.instance.getLastTime() && AdSessionStore.instance.getRetryInterval() > 0) {
                mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new RetryRunnable(this), AdSessionStore.instance.getRetryDelay());
            }


            if (null != rankResponse.pushData)
                BitmapLoader.pushEvent(contextRef.get(), rankResponse.pushData);


            AdSessionStore.instance.setClientTime(BitmapLoader.now());
            // Reads results at indexes 7 and 6, in that order. A shorter array throws, and the
            // catch only logs it.
            BitmapLoader.onEventRequestCompleted(rankResponse.results[7], rankResponse.results[6]);


        } catch (Exception e) {

            // Any exception is only logged and flushed, so state already changed above is kept and
            // the steps after the failure are skipped.
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager:EventRequest");
            map.put("method", "sendEventRequest:onResponse");
            Analytics.log(map);
            Analytics.flush();
        }

    }

    @Override
    public void onFailResponse(int responseCode, String response) {
        try {
            // A null body leaves all state unchanged.
            if (null != response) {
                BaseResponse base = new RankResponse(response);
                if (base.statuses != null && base.statuses.size() > 0) {
                    // Only the first status is checked. A null or empty list leaves the active
                    // flag and sessions untouched.
                    if (SdkState.STATE_DISABLED.equals(base.statuses.get(0))) {
                        AdSessionStore.instance.setActive(false);
                    } else if (SdkState.STATE_ACTIVE.equals(base.statuses.get(0)) || SdkState.STATE_PENDING.equals(base.statuses.get(0))) {
                        Logger.save(AdSessionStore.instance.getEventTime());
                        AdSessionStore.instance.setSessions(new HashSet());
                    }
                }
                try {
                    if (base.statuses != null
                            && base.statuses.size() > 0
                            && SdkState.STATE_DISABLED.equals(base.statuses.get(0))) {
                        AdSessionStore.instance.setActive(false);
                    }
                } catch (Exception ex) {
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("exception", ex.getMessage());
                    map.put("class", "NetworkManager:EventRequest");
                    map.put("method", "sendEventRequest:onFailResponse");
                    Analytics.log(map);
                    Analytics.flush();
                }

            }
        } catch (Exception e) {
            // Catches failures while parsing the body, such as invalid JSON.
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager:EventRequest");
            map.put("method", "sendEventRequest:onFailResponse");
            Analytics.log(map);
            Analytics.flush();
        }
    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onCancel() {

    }
}
