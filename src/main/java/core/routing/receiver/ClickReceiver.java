/*
 * Handles the notification-click intent on a worker thread by starting the app's launcher
 * activity; the incoming intent's contents are not read.
 */
package core.routing.receiver;

import android.app.IntentService;
import android.content.Intent;

/** Handles a click on a notification: opens the app. */
public class ClickReceiver extends IntentService {
    public ClickReceiver() {
        super("ClickReceiver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // An app without a launcher activity gets null here, and the click does nothing.
        if (launch != null) {
            // Starting an activity from a service context needs NEW_TASK.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    }
}
