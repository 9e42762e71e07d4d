// Stand-in for the job queue library's job: the unit of work that a JobManager runs.
package com.cheshmak.android.jobqueue;

import android.content.Context;

public abstract class Job {
    public static final int REASON_REACHED_RETRY_LIMIT = 1;
    public static final int REASON_CANCELLED_BY_RETRY_POLICY = 2;

    public final Params params;
    public Context context;

    protected Job(Params params) {
        this.params = params;
    }

    public abstract void execute() throws Throwable;

    public abstract void onCancel();

    public abstract void onError(int reason, Throwable throwable);

    public abstract RetryConstraint getRetryPolicy(Throwable throwable, int runCount, int maxRunCount);
}
