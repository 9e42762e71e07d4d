/*
 * Finishes the activity hosting an ad dialog once that dialog is dismissed, reaching the activity
 * through the ad listener that opened it.
 */
package ads.bridge;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogAdListener listener;

    public DialogDismissListener(DialogAdListener dialogAdListener) {
        listener = dialogAdListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.dialogActivity.finish();
    }
}
