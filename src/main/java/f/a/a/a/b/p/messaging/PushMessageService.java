/*
 * Runs a queued push-message job that parses its JSON payload into a Bundle and dispatches on the
 * bundle's "type" string. One type writes remote configuration (endpoints, timeouts, log and retry
 * settings) into the shared AdSessionStore, and another is rebroadcast to MessageHandler. The rest
 * show an update dialog, a dialog or a notification, dismiss a notification, or clear a stored
 * push id. Dialogs and notifications flagged to show only when the screen is on are deferred to a
 * ScreenOnReceiver while the device is locked. execute catches every Throwable and reports it to
 * Analytics instead of rethrowing.
 */
package f.a.a.a.b.p.messaging;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cheshmak.android.jobqueue.Params;
import com.cheshmak.android.jobqueue.RetryConstraint;

import common.util.BitmapLoader;

import sdk.core.internal.ads.lifecycle.analytics.Analytics;
import lifecycle.state.AdSessionStore;
import lifecycle.state.SdkState;
import app.client.android.sdk.core.device.DeviceUtils;
import f.a.a.a.b.jobs.BaseJob;
import lifecycle.logging.Logger;
import app.client.android.sdk.core.notification.NotificationAction;
import app.push.action.DialogAction;
import app.push.action.UpdateDialog;
import app.client.android.sdk.core.receiver.ScreenOnReceiver;

import java.util.WeakHashMap;

import me.cheshmak.android.sdk.core.push.MessageHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageService extends BaseJob {
    /**
     * Raw JSON text of the push message; it is only parsed inside execute, so malformed JSON ends
     * up in the Analytics report rather than in the constructor.
     */
    public String payload;

    public PushMessageService(String payload) {
        super(createParams());
        this.payload = payload;
    }

    @Override 
    public void onError(int code, Throwable error) {

    }

    @Override 
    public void execute() {
        try {
            // All later branching reads from this Bundle; nested objects such as configuration,
            // setting and customData are fetched with getString and parsed again as JSON.
            Bundle remoteMessageBundle = BitmapLoader.toBundle(new JSONObject(payload));
            // Initialised lazily here because several branches below write to Logger.
            if (!Logger.isInitialized()) {
                Logger.init(context);
            }
            if ("5".equals(remoteMessageBundle.getString("type"))) {
                // A message of this type without a configuration key changes nothing.
                if (remoteMessageBundle.containsKey("configuration")) {
                    JSONObject configuration = new JSONObject(remoteMessageBundle.getString("configuration"));
                    // These four getters throw JSONException when a key is missing, and they run
                    // before any store write, so a configuration lacking any of them leaves the
                    // stored settings untouched.
                    JSONArray endPoints = configuration.getJSONArray("endPoints");
                    int requestTimeout = configuration.getInt("requestTimeout");
                    int endPointCacheLifetime = configuration.getInt("endPointCacheLifetime");
                    String endPointOrder = configuration.getString("endPointOrder");
                    if (configuration.has("cheshmakLog")) {
                        JSONObject cheshmakLog = configuration.getJSONObject("cheshmakLog");
                        // Keys inside cheshmakLog are read one at a time after the server is
                        // already stored, so a missing status or level leaves a partial update.
                        AdSessionStore.instance.setLogServer(cheshmakLog.getString("server"));
                        // Only a status of exactly 1 enables logging; 0, 2 or any other value
                        // disables it.
                        if (cheshmakLog.getInt("status") == 1) {
                            AdSessionStore.instance.setLogEnabled(true);
                        } else {
                            AdSessionStore.instance.setLogEnabled(false);
                        }
                        AdSessionStore.instance.setLogLevel(cheshmakLog.getString("level"));
                    }
                    if (configuration.has("retryPolicy")) {
                        JSONObject retryPolicy = configuration.getJSONObject("retryPolicy");
                        AdSessionStore.instance.setRetryInterval(retryPolicy.getInt("interval"));
                        if (retryPolicy.getInt("status") == 1) {
                            AdSessionStore.instance.setRetryEnabled(true);
                        } else {
                            AdSessionStore.instance.setRetryEnabled(false);
                        }
                        AdSessionStore.instance.setMaxRetry(retryPolicy.getInt("maxRetry"));
                        // The status code list is kept as its JSON array text, for example
                        // [500,503].
                        AdSessionStore.instance.setStatusCodes(retryPolicy.getJSONArray("statusCodes").toString());
                    }
                    AdSessionStore.instance.setEndPoints(endPoints.toString());
                    AdSessionStore.instance.setRequestTimeout(requestTimeout);
                    AdSessionStore.instance.setEndPointCacheLifetime(endPointCacheLifetime);
                    AdSessionStore.instance.setEndPointOrder(endPointOrder);
                    // Stamped only after every setting above has been written.
                    AdSessionStore.instance.setLastConfigUpdate(System.currentTimeMillis());
                }
            } else if ("4".equals(remoteMessageBundle.getString("type"))) {
                // Forwarded as a broadcast carrying every bundle extra; this branch sends no
                // acknowledgement.
                Intent intent = new Intent(context, MessageHandler.class);
                intent.putExtras(remoteMessageBundle);
                context.sendBroadcast(intent);
            } else {
                // Assigned only in the final else branch, the only branch that reads it.
                NotificationAction notificationAction;
                if ("9".equals(remoteMessageBundle.getString("type"))) {
                    Logger.enable();
                    // The dialog depends on SdkState.updateEnabled, but the log entry and the
                    // stored update timing below are written either way.
                    if (SdkState.updateEnabled) {
                        new UpdateDialog(context, remoteMessageBundle).execute();
                    }
                    Logger.log(Logger.TYPE_UPDATE, BitmapLoader.toJson(remoteMessageBundle).toString());
                    String customData = remoteMessageBundle.getString("customData");
                    JSONObject custom = new JSONObject(customData);
                    AdSessionStore settings = AdSessionStore.instance;
                    long repeatGap = custom.getLong("repeatGap");
                    settings.editor.putLong("UPDATE_REPEAT_GAP", repeatGap).commit();
                    // The last-shown time is reset to 0 each time this message type arrives.
                    AdSessionStore.instance.editor.putLong("UPDATE_LAST_SHOWN", 0L).commit();
                    // Only a nonzero deadline falls through to the acknowledgement at the end:
                    // deadline 0 returns here, deadline 30 leads to sendAck with this message's id
                    // and 30.
                    if (remoteMessageBundle.getInt("deadline", 0) == 0) {
                        return;
                    }
                } else if ("11".equals(remoteMessageBundle.getString("type"))) {
                    JSONObject settings = null;
                    // A missing or malformed setting leaves settings null, and the dialog is then
                    // shown at once.
                    try {
                        settings = new JSONObject(remoteMessageBundle.getString("setting"));
                    } catch (Exception ignored) {

                    }
                    if (settings != null && settings.optBoolean("showWhenScreenOn")) {
                        // While locked, the message is only logged and a receiver is registered
                        // for the next screen-on; unlike the notification branch, this path still
                        // reaches the deadline check and may acknowledge.
                        if (!DeviceUtils.isUnlocked(context)) {
                            // Postpone until the screen turns on
                            Logger.log(Logger.TYPE_SCREEN_ON, BitmapLoader.toJson(remoteMessageBundle).toString());
                            context.registerReceiver(new ScreenOnReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));
                        } else {
                            DialogAction dialogAction = new DialogAction(context, remoteMessageBundle);
                            dialogAction.execute();
                        }
                    } else {
                        DialogAction dialogAction2 = new DialogAction(context, remoteMessageBundle);
                        dialogAction2.execute();
                    }
                    if (remoteMessageBundle.getInt("deadline", 0) == 0) {
                        return;
                    }
                } else if ("12".equals(remoteMessageBundle.getString("type"))) {
                    // Acknowledges with the pushId from customData and a deadline of 0, then
                    // dismisses the notification by this message's id; it never reaches the
                    // acknowledgement at the end.
                    if (remoteMessageBundle.containsKey("customData")) {
                        BitmapLoader.sendAck(context, new JSONObject(remoteMessageBundle.getString("customData")).getString("pushId"), 0);
                    }
                    NotificationAction.dismiss(context, remoteMessageBundle.getString("id"));
                    return;
                } else if ("13".equals(remoteMessageBundle.getString("type"))) {
                    BitmapLoader.clearPushId("");
                    return;
                } else {
                    // Same screen-on rule as the dialog branch, but every path here returns, so a
                    // deferred or shown notification is never acknowledged at the end.
                    JSONObject settings = null;
                    try {
                        settings = new JSONObject(remoteMessageBundle.getString("setting"));
                    } catch (Exception ignored) {

                    }
                    if (settings != null && settings.optBoolean("showWhenScreenOn")) {
                        if (!DeviceUtils.isUnlocked(context)) {
                            // Postpone until the screen turns on
                            Logger.log(Logger.TYPE_SCREEN_ON, BitmapLoader.toJson(remoteMessageBundle).toString());
                            context.registerReceiver(new ScreenOnReceiver(), new IntentFilter(Intent.ACTION_SCREEN_ON));
                            return;
                        } else {
                            notificationAction = new NotificationAction(context, remoteMessageBundle);
                        }
                    } else {
                        notificationAction = new NotificationAction(context, remoteMessageBundle);
                    }
                    try {
                        notificationAction.execute();
                        return;
                    } catch (Exception ignored) {

                        return;
                    }
                }

                // Reached only from the update and dialog branches when their deadline is nonzero.
                BitmapLoader.sendAck(context, remoteMessageBundle.getString("id"), remoteMessageBundle.getInt("deadline", 0));
            }
        } catch (Throwable e) {
            // Every failure, from JSON parsing to a dialog error, is reported with its message
            // under fixed class and method labels, then flushed.
            WeakHashMap<String, String> about = new WeakHashMap<>();
            about.put("exception", e.getMessage());
            about.put("class", "CheshFcmListenerService");
            about.put("method", "onMessageReceived");
            Analytics.log(about);
            Analytics.flush();
        }
    }

    @Override 
    public void onCancel() {

    }

    @Override 
    public RetryConstraint getRetryPolicy(Throwable throwable, int nFailureAttempts, int nMaxRetries) {
        // The delay grows with the number of failed attempts, starting from a 20000 ms base.
        return RetryConstraint.createExponentialBackoff(nFailureAttempts, 20000L);
    }

    private static Params createParams() {
        // Priority 1, held until a network connection is available, and marked persistent.
        Params params = new Params(1);
        params.requireNetwork();
        params.persistent = true;
        return params;
    }
}
