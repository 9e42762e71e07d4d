package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import lifecycle.state.AdSessionStore;

import me.cheshmak.android.sdk.core.Cheshmak;
import me.cheshmak.android.sdk.core.receivers.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/**
 * The README's example, not part of the test run: starts the SDK against the server stand-in,
 * resumes an activity, lets the start alarm fire and prints what the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        SdkServer server = SdkServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AdSessionStore.getInstance(app).setEndPoints("[\"" + server.url() + "\"]");

        Cheshmak.with(app, "example-app-key");
        Robolectric.buildActivity(Activity.class).setup();
        // Fires the alarm by hand rather than waiting on AlarmManager; with the resume above, this
        // gives the two saveEvents requests read below.
        new AlarmReceiver().onReceive(app, new Intent());

        for (int i = 0; i < 2; i++) {
            // Each await waits up to 10 s and prints null if nothing came.
            System.out.println("server received: " + server.await("/saveEvents", 10000));
        }
        server.stop();
    }
}
