/*
 * Tests the ad-side requests against the local test server that SdkTest provides: the
 * advertising-id event, how EventJob records answers, and banner data fetches. Each test queues
 * work on BitmapLoader's job manager, reads what the server received with await(path) and polls
 * for results with waitFor.
 */
package ads.bridge;

import static org.junit.Assert.*;

import android.content.Context;
import com.cheshmak.android.jobqueue.Job;
import com.cheshmak.android.jobqueue.JobManager;
import common.util.BitmapLoader;
import java.util.ArrayList;
import java.util.List;
import jobs.EventJob;
import lifecycle.state.AdSessionStore;
import org.json.JSONObject;
import org.junit.Test;
import testsupport.SdkTest;

public class AdRequestsTest extends SdkTest {

    @Test
    public void advertisingIdIsReportedOnceWhileUnchanged() throws Exception {
        List<Job> jobs = new ArrayList<>();
        // Replaces the shared job manager with one that records each job before queueing it, so
        // the test can count the jobs.
        BitmapLoader.jobManager = new JobManager(application) {
            @Override
            public void addJob(Job j) {
                jobs.add(j);
                super.addJob(j);
            }
        };
        Context[] c = {application};
        new AdvertisingIdTask().doInBackground(c);
        JSONObject e = new JSONObject(await("/saveEvents").body);
        assertEquals("advertisingId", e.getString("name"));
        // The reported id must equal the one the task stored.
        assertEquals(AdSessionStore.instance.getAdvertisingId(), e.getJSONObject("params").getString("advertiseId"));
        // A second run with the same id must add no job, leaving exactly one.
        new AdvertisingIdTask().doInBackground(c);
        assertEquals(1, jobs.size());
    }

    @Test
    public void eventJobPutsTheAnswerIntoItsExtras() throws Exception {
        EventJob j = new EventJob(server.url() + "events", "{\"a\":1}");
        BitmapLoader.getJobManager(application).addJob(j);
        waitFor(() -> j.extras != null);
        assertEquals("{\"a\":1}", await("/events").body);
        // The job stores the server's status code and body in its extras.
        assertEquals(200, j.extras.getInt("responseCode"));
        assertTrue(j.extras.getString("response").contains("active"));
    }

    @Test
    public void eventJobKeepsErrorAnswersAndIsNotStuckWhenUnreachable() throws Exception {
        // Port 1 on localhost refuses connections, so this job never receives an answer and its
        // extras stay null; it is queued first to show it does not hold up the next job.
        EventJob down = new EventJob("http://127.0.0.1:1/events", "{}");
        EventJob bad = new EventJob(server.url() + "events", "{}");
        // The next answer is a 500 with body "bad", which the job must keep as it does a success.
        server.failNext(500, "bad");
        JobManager q = BitmapLoader.getJobManager(application);
        q.addJob(down);
        q.addJob(bad);
        waitFor(() -> bad.extras != null);
        assertNull(down.extras);
        assertEquals(500, bad.extras.getInt("responseCode"));
        assertEquals("bad", bad.extras.getString("response"));
    }

    @Test
    public void bannerDataReachesItsListenerAndFailuresTheFailureCall() throws Exception {
        server.setBanner("{\"b\":1}");
        String[] got = new String[2];
        ResponseListener l = new ResponseListener() {
            public void onReadyResponse(String body) { got[0] = body; }
            public void onFailureResponse(Exception e) { got[1] = "failed"; }
        };
        AdManager.getInstance().fetchBannerData("{\"q\":1}", l);
        assertEquals("{\"q\":1}", await("/provider/advertise/banner").body);
        waitFor(() -> got[0] != null);
        assertEquals("{\"b\":1}", got[0]);
        // Points the base URL at an unreachable address so the second fetch must end in
        // onFailureResponse.
        ApiUrls.baseUrl = "http://127.0.0.1:1/";
        AdManager.getInstance().fetchBannerData("{}", l);
        waitFor(() -> got[1] != null);
    }
}
