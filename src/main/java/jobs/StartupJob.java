package jobs;

import com.cheshmak.android.jobqueue.x;
import com.cheshmak.android.jobqueue.z;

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
	private static x createParams() {
		// Priority 1; the tag lets the queue find or cancel these jobs by TAG.
		x params = new x(1);
		params.a();
		params.d = true;
		String[] tags = {TAG};
		if (params.g == null) {
			params.g = new HashSet<>();
		}
		Collections.addAll(params.g, tags);
		return params;
	}

	@Override
    public void a(){

    }

	@Override
	public void b()  {
		// Runs only when the queue executes this job; the advertising-id task receives the job's
		// context field k.
		new AdvertisingIdTask().execute(k);
	}

	@Override
	public z a(Throwable throwable, int runCount, int maxRunCount) {
		// Every failure is retried through z.a with the current run count and a fixed 20000 value,
		// whatever the throwable.
		return z.a(runCount, 20000);
	}

	@Override
	public void a(int reason, Throwable throwable) {
	}

}
