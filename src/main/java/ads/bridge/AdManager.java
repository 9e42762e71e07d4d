/*
 * Sends POST requests to the ad service through HttpRequest, using one shared AdManager from
 * getInstance. sendEvent is blocking: it starts the request while holding lock, then waits on lock
 * until SendEventCallback calls notify in onFinish. fetchBannerData does not wait, and hands the
 * result to a ResponseListener through BannerResponseCallback. Both methods hold their target only
 * through a WeakReference, so a target that has been garbage-collected receives nothing.
 */
package ads.bridge;

import android.net.Uri;

import app.push.network.HttpRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdManager {
    /**
     * Monitor shared with SendEventCallback, whose response handlers and notify all run while
     * holding it.
     */
    public final Object lock = new Object();

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new map on each call, so a caller that adds entries does not affect other requests;
     * time is the current epoch milliseconds as a decimal string.
     */
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        long timeStamp = System.currentTimeMillis();
        headers.put("time", String.valueOf(timeStamp));
        headers.put("Content-Type", "application/json");
        return headers;
    }

    public void sendEvent(String url, String json, ResponseTarget responseTarget) {
        final WeakReference<ResponseTarget> weakReference = new WeakReference<>(responseTarget);
        HashMap<String, String> headers = buildHeaders();

        HttpRequest request = new HttpRequest(url, HttpRequest.POST, json, headers, "sendEvent");
        request.callback = new SendEventCallback(this, weakReference);
        try {
            // Blocks until the callback signals that the request has finished
            synchronized (lock) {
                request.execute();
                // wait releases lock while blocked, which lets the callback's synchronized
                // handlers run; on interrupt the flag is restored and the method returns without
                // waiting further.
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public void fetchBannerData(String json, ResponseListener responseTarget) {

        final WeakReference<ResponseListener> weakReference = new WeakReference<>(responseTarget);
        // Parsing and then calling toString gives back the base URL and banner path joined into
        // one string, built at call time.
        String bannerUrl = Uri.parse(ApiUrls.baseUrl + ApiUrls.bannerPath).toString();
        HashMap<String, String> headers = buildHeaders();
        HttpRequest request = new HttpRequest(bannerUrl, HttpRequest.POST, json, headers, "getBannerData");
        request.callback = new BannerResponseCallback(this, weakReference);
        request.execute();
    }
}
