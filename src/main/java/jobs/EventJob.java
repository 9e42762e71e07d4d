package jobs;

import com.cheshmak.android.jobqueue.x;
import com.cheshmak.android.jobqueue.z;

import ads.bridge.AdManager;

import f.a.a.a.b.jobs.BaseJob;

import java.util.Collections;
import java.util.HashSet;

public class EventJob extends BaseJob {
    public final String category;
    public String action;

    public EventJob(final String category, final String action) {
        super(createParams());
        this.action = action;
        this.category = category;
    }

    // Job parameters with priority 1, tagged "EventJob".
    private static x createParams() {
        x params = new x(1);
        params.a();
        params.d = true;
        // Every EventJob shares the tag "EventJob", so tag-based queue operations affect all
        // pending events at once.
        String[] tags = {"EventJob"};
        // Guards against the parameter set having no tag set yet before adding to it.
        if (params.g == null) {
            params.g = new HashSet<>();
        }
        Collections.addAll(params.g, tags);
        return params;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        // The callback holds this job, so the sendEvent response can be tied back to the event
        // that produced it.
        AdManager.getInstance().sendEvent(category, action, new EventJobCallback(this));
    }

    @Override
    public void a(int reason, Throwable throwable) {
    }

    @Override
    public z a(Throwable throwable, int runCount, int maxRunCount) {
        // Retries ignore the throwable and use the run count with a fixed 20000 value, same as
        // StartupJob.
        return z.a(runCount, 20000);
    }
}
