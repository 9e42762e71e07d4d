package jobs;

import com.cheshmak.android.jobqueue.Params;
import com.cheshmak.android.jobqueue.RetryConstraint;

import ads.bridge.AdvertisingIdTask;

import f.a.a.a.b.jobs.BaseJob;

import java.util.Collections;
import java.util.HashSet;

public class StartupJob extends BaseJob {

	public static final String TAG = "a";

	public StartupJob() {
		super(createParams());
	}

	// Job parameters with priority 1, tagged with this job's tag.
	private static Params createParams() {
		// Priority 1; the tag lets the queue find or cancel these jobs by TAG.
		Params params = new Params(1);
		params.requireNetwork();
		params.persistent = true;
		String[] tags = {TAG};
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
		// Runs only when the queue executes this job; the advertising-id task receives the job's
		// context field.
		new AdvertisingIdTask().execute(context);
	}

	@Override
	public RetryConstraint getRetryPolicy(Throwable throwable, int runCount, int maxRunCount) {
		// Every failure is retried by exponential backoff with the current run count and a fixed 20000 value,
		// whatever the throwable.
		return RetryConstraint.createExponentialBackoff(runCount, 20000);
	}

	@Override
	public void onError(int reason, Throwable throwable) {
	}

}
