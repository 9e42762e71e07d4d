/*
 * Central entry point for the SDK's HTTP and push traffic, reached through a lazily created
 * singleton. Each send method builds an HttpRequest with a URL from ApiUrls or the configured
 * request address, a body, optional headers and a request name, attaches a response handler where
 * one is needed, and calls execute. Push click and delivery events go either as JSON posts or, in
 * the Google variants, as upstream FCM messages through GooglePushEventTask. Methods with a try
 * block log exceptions to Analytics and flush instead of throwing.
 */
package app.push.network;

import android.content.Context;
import android.os.Bundle;

import common.util.BitmapLoader;

import app.push.action.ErrorCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.core.Cheshmak;
import me.cheshmak.android.sdk.core.network.CheshmakIDResponseListener;

import org.json.JSONObject;

public class NetworkManager {

    /**
     * Stays null until the first getInstance call creates it.
     */
    public static NetworkManager instance;

    static {
        // Reading this field initialises ApiUrls, and with it serverUrl from NetworkConfiguration,
        // as soon as this class loads.
        String statisticsUrl = ApiUrls.statisticsUrl;
    }

    public void checkAvailability(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        String url = ApiUrls.availabilityUrl;

        // This GET is answered by EventResponseListener, so a successful reply goes through the
        // same session and retry handling as event posts.
        HttpRequest request = new HttpRequest(url, HttpRequest.GET, "", null, "checkAvailability");
        request.callback = new EventResponseListener(this, contextRef);

        request.execute();
    }

    /**
     * Synchronized on this manager, so only one thread at a time builds and starts a config
     * request.
     */
    public synchronized void getConfig(String eventSaveUrl) {
        String url = ApiUrls.configUrl;
        HttpRequest request = new HttpRequest(url, HttpRequest.GET, "", null, "getConfigRequest");
        request.callback = new ConfigResponseListener(this);
        request.execute();
    }

    /**
     * The fields travel as upstream message data. BitmapLoader.executeTask runs
     * GooglePushEventTask, and the time is taken at call time, not at send time.
     */
    public void sendGooglePushClickedEvent(String pushId, String hash) {
        long time = System.currentTimeMillis();

        Bundle b = new Bundle();
        b.putString("pushId", pushId);
        b.putString("hash", hash);
        b.putString("type", "click");
        b.putString("deviceId", AdSessionStore.instance.getDeviceId());
        b.putString("appKey", AdSessionStore.instance.getAppKey());
        b.putInt("sdkVersionNumber", 80);
        b.putLong("time", time);
        BitmapLoader.executeTask(new GooglePushEventTask(b, Cheshmak.applicationContext), new Void[0]);

    }

    public void sendPushDeliveredEvent(String pushId, String hash) {
        try {
            // Posts {pushId, hash, time} to the request address plus "push/delivery".
            // ConfigResponseListener acts on a reply only if it has a "listeners" array.
            String url = NetworkConfiguration.getInstance().getRequestAddress() + "push/delivery";
            long time = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            json.put("pushId", pushId);
            json.put("hash", hash);
            json.put("time", time);

            HttpRequest httpRequest = new HttpRequest(url, HttpRequest.POST, json.toString(), null, "sendCheshmakPushDeliveredEvent");
            httpRequest.callback = new ConfigResponseListener(this);
            httpRequest.execute();

        } catch (Exception e) {
            e.printStackTrace();

            // Catches failures while building the JSON or starting the request.
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager");
            map.put("method", "sendCheshmakPushDeliveredEvent");
            Analytics.log(map);
            Analytics.flush();

        }
    }

    /**
     * Same fields as the click variant but with type "delivery", sent as an upstream FCM message.
     */
    public void sendGooglePushDeliveredEvent(String pushId, String hash) {
        try {
            long time = System.currentTimeMillis();
            Bundle b = new Bundle();
            b.putString("pushId", pushId);
            b.putString("hash", hash);
            b.putString("type", "delivery");
            b.putString("deviceId", AdSessionStore.instance.getDeviceId());
            b.putString("appKey", AdSessionStore.instance.getAppKey());
            b.putInt("sdkVersionNumber", 80);
            b.putLong("time", time);
            BitmapLoader.executeTask(new GooglePushEventTask(b, Cheshmak.applicationContext), new Void[0]);
        } catch (Exception e) {
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager");
            map.put("method", "sendGooglePushDeliveredEvent");
            Analytics.log(map);
            Analytics.flush();
        }
    }

    public void sendEventRequest(Context context, String jsonRequest) {
        WeakReference<Context> contextRef = new WeakReference<>(context);

        String eventURL = ApiUrls.saveEventsUrl;
        // The caller's JSON is sent unchanged; EventResponseListener then updates sessions and
        // retry state from the reply.
        HttpRequest httpRequest = new HttpRequest(eventURL, HttpRequest.POST, jsonRequest, null, "sendEventRequest");
        httpRequest.callback = new EventResponseListener(this, contextRef);
        httpRequest.execute();

    }

    public void sendInitiateRequest(String initBody) {

        final String initiateUrl = ApiUrls.initiateUrl;
        final HashMap<String, String> headers = new HashMap<>();
        // The packageName header identifies the host app on initiate.
        headers.put("packageName", Cheshmak.packageName);
        HttpRequest initiateRequest = new HttpRequest(initiateUrl, HttpRequest.POST, initBody, headers, "sendInitiateRequest");
        initiateRequest.callback = new ConfigResponseListener(this);
        initiateRequest.execute();
    }

    public void sendFcmRegistrationId(String regId, String hash) {
        try {

            long time = System.currentTimeMillis();

            String url = NetworkConfiguration.getInstance().getRequestAddress() + "gcm/regId";

            JSONObject json = new JSONObject();
            JSONObject fcm = new JSONObject();

            // String.valueOf turns the sender id into text whatever its type. The body has the
            // shape {regId, hash, time, fcm:{senderId, payload}}.
            fcm.put("senderId", String.valueOf(AdSessionStore.instance.getSenderId()));
            fcm.put("payload", AdSessionStore.instance.getFcmPayload());


            json.put("regId", regId);
            json.put("hash", hash);
            json.put("time", time);
            json.put("fcm", fcm);

            HttpRequest httpRequest = new HttpRequest(url, HttpRequest.POST, json.toString(), null, "sendFCMRegistrationIDGeneratedAndSetEvent");
            // No callback is attached, so the reply is not handled here.
            httpRequest.execute();

        } catch (Exception e) {
            e.printStackTrace();
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager");
            map.put("method", "sendFCMRegistrationIDGeneratedAndSetEvent");
            Analytics.log(map);
            Analytics.flush();
        }
    }

    public void sendPushWebViewRequest(String pushId, ErrorCallback callback) {
        // The push id is appended as a path segment without encoding.
        final String withId = ApiUrls.pushDialogUrl + "/" + pushId;

        HttpRequest request = new HttpRequest(withId, HttpRequest.GET, "", null, "pushWebViewRequest");
        // On success PushWebViewListener casts the callback to DialogErrorCallback, so callers
        // must pass that type.
        request.callback = new PushWebViewListener(this, callback);
        request.execute();
    }

    public void sendCheshmakIdRequest(CheshmakIDResponseListener listener) {

        String url = ApiUrls.cheshmakIdUrl;

        HttpRequest request = new HttpRequest(url, HttpRequest.GET, "", null, "sendCheshmakIDRequest");
        request.callback = new CheshmakIdResponseHandler(this, listener);
        request.execute();
    }

    public static NetworkManager getInstance() {
        // The first check skips locking once the instance exists, and the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void sendCollectorRequest(int type, byte[] jsonBytes) {

        String url = "";

        // Type picks the path segment: 3 gives "e", 2 "c", 1 "a", 0 "b". For example, type 1 posts
        // to dataUrl + "/a". Any other type leaves url empty, and the request is still built and
        // executed.
        switch (type) {
            case 3:
                url = ApiUrls.dataUrl + "/" + "e";
                break;
            case 2:
                url = ApiUrls.dataUrl + "/" + "c";
                break;
            case 1:
                url = ApiUrls.dataUrl + "/" + "a";
                break;
            case 0:
                url = ApiUrls.dataUrl + "/" + "b";
                break;
        }
        final HashMap<String, String> headers = new HashMap<>();
        // cldt carries BitmapLoader.now() as a decimal string.
        headers.put("cldt", "" + BitmapLoader.now());
        // This method does not compress jsonBytes, so they must already be gzip data to match this
        // header.
        headers.put("Content-Encoding", "gzip");
        headers.put("eflag", "yes");
        HttpRequest collectorRequest = new HttpRequest(url, HttpRequest.POST, jsonBytes, headers, "sendCollectorRequest");
        collectorRequest.execute();
    }

    public void sendPushClickedEvent(String id, String hash) {
        try {

            // Posts {pushId, hash, time} to "push/click" with no callback, so the reply is
            // ignored.
            String url = NetworkConfiguration.getInstance().getRequestAddress() + "push/click";
            long time = System.currentTimeMillis();

            JSONObject json = new JSONObject();
            json.put("pushId", id);
            json.put("hash", hash);
            json.put("time", time);
            HttpRequest httpRequest = new HttpRequest(url, HttpRequest.POST, json.toString(), null, "sendCheshmakPushClickedEvent");
            httpRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();

            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("exception", e.getMessage());
            map.put("class", "NetworkManager");
            map.put("method", "sendCheshmakPushClickedEvent");
            Analytics.log(map);
            Analytics.flush();

        }

    }


    public void sendPushDataRequest(String data) {
        // Same endpoint as sendEventRequest but with no callback, so the reply does not change
        // session state.
        String eventURL = ApiUrls.saveEventsUrl;
        HttpRequest httpRequest = new HttpRequest(eventURL, HttpRequest.POST, data, null, "sendPushDataRequest");
        httpRequest.execute();
    }

}
