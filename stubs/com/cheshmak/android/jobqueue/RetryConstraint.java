// Stand-in for the job queue library's retry decision: whether a failed job runs again, and when.
package com.cheshmak.android.jobqueue;

public class RetryConstraint {
    public final boolean retry;
    public final long delayMs;

    public RetryConstraint(boolean retry, long delayMs) {
        this.retry = retry;
        this.delayMs = delayMs;
    }

    /**
     * Retry after initialMs doubled for each earlier failure.
     */
    public static RetryConstraint createExponentialBackoff(int runCount, long initialMs) {
        return new RetryConstraint(true, initialMs << Math.max(0, Math.min(runCount - 1, 20)));
    }
}
