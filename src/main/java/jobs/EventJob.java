/*
 * Queues a persistent job that needs the network and, when run, passes its stored url and json
 * body to the AdManager singleton's sendEvent, along with a callback that holds this job. Failures
 * are retried with exponential backoff built from the run count and a fixed 20000 value.
 */
package jobs;

import com.cheshmak.android.jobqueue.Params;
import com.cheshmak.android.jobqueue.RetryConstraint;

import ads.bridge.AdManager;

import f.a.a.a.b.jobs.BaseJob;

import java.util.Collections;
import java.util.HashSet;

public class EventJob extends BaseJob {
    public final String url;
    public String json;

    public EventJob(final String url, final String json) {
        super(createParams());
        this.json = json;
        this.url = url;
    }

    // Job parameters with priority 1, tagged "EventJob".
    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persistent = true;
        String[] tags = {"EventJob"};
        // Params may leave tags null, so a set is created before the tag is added.
        if (params.tags == null) {
            params.tags = new HashSet<>();
        }
        Collections.addAll(params.tags, tags);
        return params;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void execute() {
        AdManager.getInstance().sendEvent(url, json, new EventJobCallback(this));
    }

    @Override
    public void onError(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint getRetryPolicy(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.createExponentialBackoff(runCount, 20000);
    }
}
