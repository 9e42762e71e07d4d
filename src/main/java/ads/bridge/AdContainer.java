package ads.bridge;

import android.view.View;

/**
 * Holds the ad view that HideViewRunnable hides.
 */
public class AdContainer {
    /**
     * Left null until a view is assigned; readers must allow for that.
     */
    public View view;
}
