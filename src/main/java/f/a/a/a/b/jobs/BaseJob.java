package f.a.a.a.b.jobs;

import android.os.Bundle;

import com.cheshmak.android.jobqueue.Job;
import com.cheshmak.android.jobqueue.Params;
import com.cheshmak.android.jobqueue.RetryConstraint;

/**
 * Base of the SDK's jobs; extras carries a job's result (see SendEventCallback). Failed jobs back
 * off from 20 s unless a job says otherwise.
 */
public abstract class BaseJob extends Job {
    public Bundle extras;

    public BaseJob(Params params) {
        super(params);
    }

    /**
     * Priority 1, needs the network, kept across restarts.
     */
    public static Params networkParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persistent = true;
        return params;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint getRetryPolicy(Throwable throwable, int runCount, int maxRunCount) {
        // The delay doubles with each run, starting at 20000 ms: 20 s, 40 s, 80 s.
        return RetryConstraint.createExponentialBackoff(runCount, 20000L);
    }
}
