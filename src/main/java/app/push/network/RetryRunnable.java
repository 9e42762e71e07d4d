package app.push.network;

import android.content.Context;

/**
 * Asks the server again (availability) after a delay; the answer goes to a new EventResponseListener.
 */
public class RetryRunnable implements Runnable {
    public final EventResponseListener listener;

    public RetryRunnable(EventResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener holds its context weakly; once it is gone, the retry is skipped.
        Context context = listener.contextRef.get();
        if (context != null) {
            NetworkManager.getInstance().checkAvailability(context);
        }
    }
}
