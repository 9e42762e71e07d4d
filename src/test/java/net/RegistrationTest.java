/*
 * Checks FCM registration in three steps. Without a sender id, init creates no client and stores
 * no token. Once a sender id is set, init stores a token and posts it, together with the sender
 * id, to /gcm/regId. registerToken is expected to post again only when the token differs from the
 * stored one.
 */
package net;

import static org.junit.Assert.*;

import f.a.a.a.b.p.registration.FcmRegistrar;
import lifecycle.state.AdSessionStore;
import org.json.JSONObject;
import org.junit.Test;
import sdkserver.SdkServer;
import testsupport.SdkTest;

public class RegistrationTest extends SdkTest {
    @Test
    public void fcmTokenIsStoredAndReportedOnce() throws Exception {
        // client is static, so it is cleared here in case an earlier test left one set.
        FcmRegistrar.client = null;
        FcmRegistrar.init(application);
        assertNull(FcmRegistrar.client);
        assertNull(AdSessionStore.instance.getToken());

        AdSessionStore.instance.setSenderId(4242L);
        FcmRegistrar.init(application);
        String token = AdSessionStore.instance.getToken();
        assertNotNull(token);
        JSONObject sent = new JSONObject(await("/gcm/regId").body);
        assertEquals(token, sent.getString("regId"));
        assertEquals("4242", sent.getJSONObject("fcm").getString("senderId"));

        // Registering the stored token again is expected to send nothing. The count of 2 covers
        // the post from init and the post for "other".
        FcmRegistrar.registerToken(application, token);
        FcmRegistrar.registerToken(application, "other");
        assertEquals("other", new JSONObject(await("/gcm/regId").body).getString("regId"));
        int n = 0;
        // The request list is iterated under its own lock, since the server may add to it from
        // another thread.
        synchronized (server.requests) {
            for (SdkServer.Request r : server.requests) n += r.path.endsWith("/gcm/regId") ? 1 : 0;
        }
        assertEquals(2, n);
    }
}
