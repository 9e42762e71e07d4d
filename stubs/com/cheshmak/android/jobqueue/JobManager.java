// Stand-in for the job queue library's JobManager: runs added jobs one at a time on a background
// thread, retrying a failed job as its RetryConstraint says and calling onError when it gives up.
package com.cheshmak.android.jobqueue;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class JobManager {
    public static final int MAX_RUN_COUNT = 3;

    public final Context context;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "job-queue");
            thread.setDaemon(true);
            return thread;
        }
    });

    public JobManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addJob(Job job) {
        job.context = context;
        // The job is scheduled at once with its Params ignored: this stub never holds it for
        // network, orders by priority or persists it, unlike the job queue library, which honors
        // these.
        schedule(job, 1, 0);
    }

    private void schedule(final Job job, final int runCount, long delayMs) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    job.execute();
                } catch (Throwable t) {
                    RetryConstraint constraint = job.getRetryPolicy(t, runCount, MAX_RUN_COUNT);
                    if (constraint == null || !constraint.retry) {
                        job.onError(Job.REASON_CANCELLED_BY_RETRY_POLICY, t);
                    } else if (runCount >= MAX_RUN_COUNT) {
                        job.onError(Job.REASON_REACHED_RETRY_LIMIT, t);
                    } else {
                        schedule(job, runCount + 1, constraint.delayMs);
                    }
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
