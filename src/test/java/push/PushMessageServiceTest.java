package push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import app.push.network.NetworkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import f.a.a.a.b.p.messaging.FcmListenerService;

import lifecycle.logging.Logger;
import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.advertise.DialogActivity;
import me.cheshmak.android.sdk.core.Cheshmak;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.core.internal.modules.lifecycle.util.ActivityUtils;

import java.lang.ref.WeakReference;

public class PushMessageServiceTest extends PushBase {

    @Test
    public void receivedPushReportsBothDeliveriesAndIsHandled() throws Exception {
        AdSessionStore.instance.setSenderId(42);
        Bundle b = new Bundle();
        b.putString("id", "f1");
        b.putString("type", "1");
        b.putString("title", "T");
        // onMessageReceived is called directly on a created service, with the push data as a
        // bundle.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(b));

        // Two deliveries are expected: an HTTP report to /push/delivery and an upstream FCM
        // message. The upstream message id must equal the HTTP report's hash.
        JSONObject delivery = new JSONObject(await("/push/delivery").body);
        assertEquals("f1", delivery.getString("pushId"));
        RemoteMessage[] up = new RemoteMessage[1];
        waitFor(() -> {
            // Scans the upstream messages kept by FirebaseMessaging.outbox() for the one carrying
            // pushId f1.
            for (RemoteMessage m : FirebaseMessaging.outbox()) {
                if ("f1".equals(m.getData().get("pushId"))) up[0] = m;
            }
            return up[0] != null;
        });
        assertEquals("42@gcm.googleapis.com", up[0].getTo());
        assertEquals("delivery", up[0].getData().get("type"));
        assertEquals(delivery.getString("hash"), up[0].getMessageId());
        // The notification id is the push id's hashCode.
        waitFor(() -> nm().getNotification("f1".hashCode()) != null);
    }

    @Test
    public void configPushFromServerIsStored() throws Exception {
        String url = server.url();
        // The config push comes back in the server's response to the event request sent next. It
        // carries two endpoints, request timeout 9, cache lifetime 60, order "seq", a log server
        // with status 1, and a retry policy with interval 30, status 1, maxRetry 4 and status code
        // 500.
        server.queuePush(new JSONObject(j("{'type':'5','configuration':{'endPoints':['" + url + "','http://b/'],"
                + "'requestTimeout':9,'endPointCacheLifetime':60,'endPointOrder':'seq',"
                + "'cheshmakLog':{'server':'" + url + "log','status':1,'level':'e'},"
                + "'retryPolicy':{'interval':30,'status':1,'maxRetry':4,'statusCodes':[500]}}}")));
        NetworkManager.getInstance().sendEventRequest(application, "{}");

        SharedPreferences p = AdSessionStore.instance.preferences;
        // A non-zero lastConfigUpdate shows the config was applied, so the test waits for it
        // before checking the other stored values.
        waitFor(() -> p.getLong("lastConfigUpdate", 0) > 0);
        assertEquals(new JSONArray().put(url).put("http://b/").toString(), AdSessionStore.instance.getEndPoints());
        assertEquals(url + "log", AdSessionStore.instance.getLogServer());
        assertTrue(AdSessionStore.instance.isLogEnabled());
        // A retry status of 1 is stored as retryEnabled true. The interval 30 is not checked here.
        assertTrue(p.getBoolean("retryEnabled", false));
        assertEquals(4, p.getInt("maxRetry", 0));
        assertEquals("[500]", p.getString("statusCodes", null));
        assertEquals(9, p.getInt("requestTimeout", 0));
        assertEquals(60, p.getInt("endPointCacheLifetime", 0));
        assertEquals("seq", p.getString("endPointOrder", null));
    }

    @Test
    public void advertisingPushIsReceivedByMessageHandlerAndReported() throws Exception {
        // A log server is set and logging is turned on, so that the advertising push's delivery
        // report shows up on /log.
        AdSessionStore.instance.setLogServer(server.url() + "log");
        AdSessionStore.instance.setLogEnabled(true);
        run(j("{'type':'4','id':'a4'}"));
        shadowOf(Looper.getMainLooper()).idle();
        // body() skips earlier /log requests until one contains "deliveredAdvPush". That report
        // must also mention the push id a4.
        String report = body("/log", "deliveredAdvPush");
        assertTrue(report.contains("a4"));
    }

    @Test
    public void updatePushIsAckedAndShownOnNextResume() throws Exception {
        // With no current activity the update dialog can't be shown yet, so it is expected to wait
        // for a later resume.
        ActivityUtils.currentActivity = new WeakReference<>(null);
        run(j("{'type':'9','id':'u9','title':'New','message':'Update now','deadline':7,"
                + "'customData':{'url':'http://x/app','repeatGap':3}}"));
        // The ack on /saveEvents carries the push's deadline of 7. The repeatGap of 3 is stored as
        // the long UPDATE_REPEAT_GAP.
        assertEquals(7, ack("u9").getInt("deadline"));
        assertEquals(3L, AdSessionStore.instance.preferences.getLong("UPDATE_REPEAT_GAP", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Starting the SDK and then resuming an activity is expected to show the waiting dialog
        // with the push's message.
        Cheshmak.with(application, "k");
        Robolectric.buildActivity(Activity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update now", shadowOf(dialog).getMessage());
    }

    @Test
    public void dialogPushOpensDialogActivity() throws Exception {
        run(j("{'type':'11','id':'d11','customData':{'url':'http://x/d'}}"));
        Intent i = started();
        assertEquals(DialogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("d11", i.getStringExtra("pushId"));
    }

    @Test
    public void dialogPushForScreenOnWaitsWhileLockedAndRunsOnScreenOn() throws Exception {
        KeyguardManager km = application.getSystemService(KeyguardManager.class);
        // While the keyguard is locked, a dialog push with showWhenScreenOn starts no activity. It
        // starts only after the keyguard is unlocked and a screen-on broadcast arrives.
        shadowOf(km).setKeyguardLocked(true);
        run(j("{'type':'11','id':'s11','setting':{'showWhenScreenOn':true},'customData':{'url':'http://x/d'}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(application).getNextStartedActivity());

        shadowOf(km).setKeyguardLocked(false);
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals("s11", started().getStringExtra("pushId"));
        // Once the dialog has run, Logger.takeMessages for TYPE_SCREEN_ON is expected to return
        // nothing.
        assertTrue(Logger.takeMessages(Logger.TYPE_SCREEN_ON).isEmpty());
    }

    @Test
    public void defaultPushNotifiesAndDismissPushCancelsItWithAck() throws Exception {
        run(j("{'type':'1','id':'n12','title':'Sale','message':'Half price'}"));
        // run() waits for the job, so the notification can be read without waitFor.
        Notification n = nm().getNotification("n12".hashCode());
        assertEquals("Sale", shadowOf(n).getContentTitle());
        assertEquals("Half price", shadowOf(n).getContentText());

        // The dismiss push's own id n12 selects the notification to cancel, by its hashCode. The
        // pushId inside customData, p12, is the one acked, with deadline 0.
        run(j("{'type':'12','id':'n12','customData':{'pushId':'p12'}}"));
        assertNull(nm().getNotification("n12".hashCode()));
        assertEquals(0, ack("p12").getInt("deadline"));
    }

    @Test
    public void tokenPushClearsToken() throws Exception {
        AdSessionStore.instance.setToken("old");
        run(j("{'type':'13','id':'t13'}"));
        // A token push leaves the token as an empty string, not null.
        assertEquals("", AdSessionStore.instance.getToken());
    }

    @Test
    public void badPayloadsAreReportedAndLeaveConfigUntouched() throws Exception {
        AdSessionStore s = AdSessionStore.instance;
        String endPoints = s.getEndPoints();
        s.setLogServer(server.url() + "log");
        s.setLogEnabled(true);

        // A non-JSON payload is expected to send a /log report containing the org.json conversion
        // error text "to JSONObject".
        run("not json");
        body("/log", "to JSONObject");

        // This config lacks endPointCacheLifetime. It is expected to be rejected with a report
        // naming that key, and none of its values are applied: the other endpoint, the other log
        // server and the log status of 0.
        run(j("{'type':'5','configuration':{'endPoints':['http://other/'],'requestTimeout':1,'endPointOrder':'x',"
                + "'cheshmakLog':{'server':'http://other/log','status':0,'level':'e'}}}"));
        body("/log", "endPointCacheLifetime");
        assertEquals(endPoints, s.getEndPoints());
        assertEquals(server.url() + "log", s.getLogServer());
        assertTrue(s.isLogEnabled());
    }
}
