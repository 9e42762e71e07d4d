/*
 * Keeps the SDK's settings in one private SharedPreferences file, "sdk_settings", behind a single
 * process-wide instance that getInstance creates lazily. Each setter writes through the one shared
 * editor and commits, so the value is on disk once the setter returns. Each getter reads its key
 * with a fixed default: 0, false or null, except 3 for maxAdsPerInterval and fifteen minutes for
 * alarmInterval. Other classes such as AdGate, Analytics and Cheshmak read the static instance
 * field directly, so it stays null for them until getInstance has run once.
 */
package lifecycle.state;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * The SDK's settings, kept in SharedPreferences: ad limits and ids, push and config values, and
 * lifecycle times. One instance serves the whole process.
 */
public class AdSessionStore {
    /**
     * Set only by getInstance; readers outside this class must handle null before the first
     * getInstance call, as AdGate and Analytics do.
     */
    public static AdSessionStore instance;

    public final SharedPreferences preferences;
    /**
     * A single editor is reused by every setter; commit writes synchronously, and the boolean it
     * returns is not used by any setter here.
     */
    public final SharedPreferences.Editor editor;

    public AdSessionStore(Context context) {
        preferences = context.getSharedPreferences("sdk_settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Synchronized so two first calls cannot build two stores; once the instance exists, the
     * context argument of later calls is ignored.
     */
    public static synchronized AdSessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new AdSessionStore(context.getApplicationContext());
        }
        return instance;
    }

    // Ads

    public long getLastAdTime() {
        // 0 when no time has ever been stored.
        return preferences.getLong("lastAdTime", 0L);
    }

    public void setLastAdTime(long time) {
        editor.putLong("lastAdTime", time).commit();
    }

    public int getAdCount() {
        return preferences.getInt("adCount", 0);
    }

    public void setAdCount(int count) {
        editor.putInt("adCount", count).commit();
    }

    public long getAdInterval() {
        return preferences.getLong("adInterval", 0L);
    }

    public void setAdInterval(long interval) {
        editor.putLong("adInterval", interval).commit();
    }

    /**
     * When nothing is stored the cap is 3, which canShowAd compares against.
     */
    public int getMaxAdsPerInterval() {
        return preferences.getInt("maxAdsPerInterval", 3);
    }

    public void setMaxAdsPerInterval(int max) {
        editor.putInt("maxAdsPerInterval", max).commit();
    }

    public boolean isAdsEnabled() {
        return preferences.getBoolean("adsEnabled", false);
    }

    public void setAdsEnabled(boolean enabled) {
        editor.putBoolean("adsEnabled", enabled).commit();
    }

    public boolean isAdsBlocked() {
        return preferences.getBoolean("adsBlocked", false);
    }

    public void setAdsBlocked(boolean blocked) {
        editor.putBoolean("adsBlocked", blocked).commit();
    }

    /**
     * True while the current interval has room for another ad.
     */
    public boolean canShowAd() {
        // Only the stored count and cap are compared, not lastAdTime or adInterval. Example: with
        // the default cap of 3, counts 0, 1 and 2 allow an ad and 3 does not; a stored cap of 0
        // blocks every ad.
        return getAdCount() < getMaxAdsPerInterval();
    }

    /**
     * Epoch seconds after which interstitials are no longer served.
     */
    public long getInterstitialTimeout() {
        // Kept in seconds; the default 0 lies in the past, so until a timeout is stored it reads
        // as already expired.
        return preferences.getLong("interstitialTimeout", 0L);
    }

    public void setInterstitialTimeout(long seconds) {
        editor.putLong("interstitialTimeout", seconds).commit();
    }

    /**
     * Epoch seconds after which rewarded ads are no longer served.
     */
    public long getRewardedTimeout() {
        return preferences.getLong("rewardedTimeout", 0L);
    }

    public void setRewardedTimeout(long seconds) {
        editor.putLong("rewardedTimeout", seconds).commit();
    }

    public String getAppId() {
        return preferences.getString("appId", null);
    }

    public void setAppId(String appId) {
        editor.putString("appId", appId).commit();
    }

    public String getInterstitialAdUnitId() {
        return preferences.getString("interstitialAdUnitId", null);
    }

    public void setInterstitialAdUnitId(String id) {
        editor.putString("interstitialAdUnitId", id).commit();
    }

    public String getRewardedAdUnitId() {
        return preferences.getString("rewardedAdUnitId", null);
    }

    public void setRewardedAdUnitId(String id) {
        editor.putString("rewardedAdUnitId", id).commit();
    }

    public String getBannerAdUnitId() {
        return preferences.getString("bannerAdUnitId", null);
    }

    public void setBannerAdUnitId(String id) {
        editor.putString("bannerAdUnitId", id).commit();
    }

    public String getAdvertisingId() {
        return preferences.getString("advertisingId", null);
    }

    public void setAdvertisingId(String id) {
        editor.putString("advertisingId", id).commit();
    }

    /**
     * Who sends an event: this device and the app's key.
     */
    public JSONObject getSessionInfo() {
        // A JSONException is swallowed, so the object is returned with whatever was put.
        // org.json's put drops the key when the value is null, so an unset deviceId or appKey is
        // simply absent from the result.
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", getDeviceId());
            info.put("appKey", getAppKey());
        } catch (JSONException ignored) {
        }
        return info;
    }

    // Push

    public void setCheshmakId(String id) {
        // Write-only here: no getter for this key exists in this class.
        editor.putString("cheshmakId", id).commit();
    }

    public void setSessions(Set<String> sessions) {
        // Stored with putStringSet; like the other write-only keys, no method here reads it back.
        editor.putStringSet("sessions", sessions).commit();
    }

    public long getRetryInterval() {
        return preferences.getLong("retryInterval", 0L);
    }

    public void setRetryInterval(long interval) {
        editor.putLong("retryInterval", interval).commit();
    }

    public long getRetryDelay() {
        return preferences.getLong("retryDelay", 0L);
    }

    public void setRetryDelay(long delay) {
        editor.putLong("retryDelay", delay).commit();
    }

    /**
     * The client time of the last answered event request.
     */
    public long getLastTime() {
        // Reads the "clientTime" key that setClientTime writes; the getter and setter names differ
        // but the key is the same.
        return preferences.getLong("clientTime", 0L);
    }

    public void setClientTime(long time) {
        editor.putLong("clientTime", time).commit();
    }

    public boolean isActive() {
        return preferences.getBoolean("active", false);
    }

    public void setActive(boolean active) {
        editor.putBoolean("active", active).commit();
    }

    public long getEventTime() {
        return preferences.getLong("eventTime", 0L);
    }

    public void setEventTime(long time) {
        editor.putLong("eventTime", time).commit();
    }

    /**
     * The FCM sender id; 0 when none is set.
     */
    public Long getSenderId() {
        // The primitive read is boxed into a Long, so the result is never null; a value of 0
        // stands for no sender id.
        return preferences.getLong("senderId", 0L);
    }

    public void setSenderId(long senderId) {
        editor.putLong("senderId", senderId).commit();
    }

    public String getDeviceId() {
        return preferences.getString("deviceId", null);
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId).commit();
    }

    public String getAppKey() {
        return preferences.getString("appKey", null);
    }

    public void setAppKey(String appKey) {
        editor.putString("appKey", appKey).commit();
    }

    public String getFcmPayload() {
        return preferences.getString("fcmPayload", null);
    }

    public void setFcmPayload(String payload) {
        editor.putString("fcmPayload", payload).commit();
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public void setToken(String token) {
        editor.putString("token", token).commit();
    }

    // Config pushed by the server (type 5)

    public String getLogServer() {
        // Analytics.flush posts nothing while this is null or isLogEnabled is false.
        return preferences.getString("logServer", null);
    }

    public void setLogServer(String server) {
        editor.putString("logServer", server).commit();
    }

    public boolean isLogEnabled() {
        return preferences.getBoolean("logEnabled", false);
    }

    public void setLogEnabled(boolean enabled) {
        editor.putBoolean("logEnabled", enabled).commit();
    }

    /**
     * This setter and the config setters after it, except setEndPoints, have no getter in this
     * class; their values are only stored.
     */
    public void setLogLevel(String level) {
        editor.putString("logLevel", level).commit();
    }

    public void setRetryEnabled(boolean enabled) {
        editor.putBoolean("retryEnabled", enabled).commit();
    }

    public void setMaxRetry(int maxRetry) {
        editor.putInt("maxRetry", maxRetry).commit();
    }

    public void setStatusCodes(String statusCodes) {
        editor.putString("statusCodes", statusCodes).commit();
    }

    /**
     * The server's end points as a JSON array text; null until the first config push.
     */
    public String getEndPoints() {
        return preferences.getString("endPoints", null);
    }

    public void setEndPoints(String endPoints) {
        editor.putString("endPoints", endPoints).commit();
    }

    public void setRequestTimeout(int timeout) {
        editor.putInt("requestTimeout", timeout).commit();
    }

    public void setEndPointCacheLifetime(int lifetime) {
        editor.putInt("endPointCacheLifetime", lifetime).commit();
    }

    public void setEndPointOrder(String order) {
        editor.putString("endPointOrder", order).commit();
    }

    public void setLastConfigUpdate(long time) {
        editor.putLong("lastConfigUpdate", time).commit();
    }

    // Lifecycle

    public void setLastActiveTime(long time) {
        // Stored only; no getter for lastActiveTime exists here.
        editor.putLong("lastActiveTime", time).commit();
    }

    public long getAlarmInterval() {
        // Defaults to AlarmManager.INTERVAL_FIFTEEN_MINUTES, while scheduledAlarmInterval defaults
        // to 0, so the two read as different until the scheduled value is written.
        return preferences.getLong("alarmInterval", AlarmManager.INTERVAL_FIFTEEN_MINUTES);
    }

    public void setAlarmInterval(long interval) {
        editor.putLong("alarmInterval", interval).commit();
    }

    public long getScheduledAlarmInterval() {
        return preferences.getLong("scheduledAlarmInterval", 0L);
    }

    public void setScheduledAlarmInterval(long interval) {
        editor.putLong("scheduledAlarmInterval", interval).commit();
    }
}
