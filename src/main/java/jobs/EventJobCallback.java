package jobs;

import ads.bridge.ResponseTarget;

public class EventJobCallback implements ResponseTarget {

    public final EventJob job;

    /**
     * Keeps the job so the response handler can reach its url and body.
     */
    public EventJobCallback(final EventJob job) {
        this.job = job;
    }
}
