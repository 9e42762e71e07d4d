package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import common.util.BitmapLoader;

import lifecycle.logging.Logger;
import lifecycle.state.AdSessionStore;
import lifecycle.state.SdkState;

import me.cheshmak.android.sdk.advertise.CheshmakAds;
import me.cheshmak.android.sdk.core.Cheshmak;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

import java.util.concurrent.Callable;

/**
 * Base of the tests: one server stand-in for the run, a fresh settings store pointed at it, and
 * the SDK's process-wide state cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    /**
     * Static, so one server serves every test in the JVM; started on first use.
     */
    public static SdkServer server;
    public Application application;

    @Before
    public void setUpSdk() throws Exception {
        if (server == null) {
            server = SdkServer.start();
        }
        // Cleared so awaits see only this test's requests; status and the eight zero results reset
        // what earlier tests set.
        server.requests.clear();
        server.setStatus("active");
        server.setResults(new long[8]);
        application = RuntimeEnvironment.getApplication();
        // Nulling the instance makes getInstance build a fresh store for this test.
        AdSessionStore.instance = null;
        AdSessionStore.getInstance(application).setEndPoints(new JSONArray().put(server.url()).toString());
        ads.bridge.ApiUrls.baseUrl = server.url();
        app.push.network.ApiUrls.pushDialogUrl = server.url() + "pushdialog";
        app.push.network.ApiUrls.dataUrl = server.url() + "data";
        // Process-wide statics are reset so one test's state can't leak into the next.
        BitmapLoader.jobManager = null;
        Logger.preferences = null;
        Cheshmak.instance = null;
        CheshmakAds.testMode = false;
        SdkState.resumed = false;
        SdkState.updateEnabled = true;
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled before each check so callbacks posted to the main looper have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a last try is made before failing.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The next request to a path ending so; fails when none comes in 10 s. */
    public static SdkServer.Request await(String pathSuffix) throws Exception {
        SdkServer.Request request = server.await(pathSuffix, 10000);
        if (request == null) {
            throw new AssertionError("no request to " + pathSuffix);
        }
        return request;
    }
}
