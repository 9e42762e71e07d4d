/*
 * Hides the owner's view when run, for example when posted to a handler.
 */
package ads.bridge;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final AdContainer owner;

    public HideViewRunnable(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // GONE, unlike INVISIBLE, also frees the view's layout space.
        owner.view.setVisibility(View.GONE);

    }
}
