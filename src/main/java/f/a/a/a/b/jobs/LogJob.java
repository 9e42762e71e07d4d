package f.a.a.a.b.jobs;

import app.push.network.NetworkManager;

/**
 * Sends one event to the server's event log.
 */
public class LogJob extends BaseJob {
    public final String json;

    public LogJob(String json) {
        super(networkParams());
        // The event text is kept as given and sent unchanged.
        this.json = json;
    }

    @Override
    public void execute() {
        NetworkManager.getInstance().sendEventRequest(context, json);
    }
}
