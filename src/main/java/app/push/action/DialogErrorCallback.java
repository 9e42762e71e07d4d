/*
 * Error callback that keeps its DialogAction and takes no action on errors.
 */
package app.push.action;

public class DialogErrorCallback extends ErrorCallback {

    public final DialogAction action;

    public DialogErrorCallback(DialogAction action) {
        this.action = action;
    }

    @Override
    public void onError(Exception e) {
    }
}
