package sdk.core.internal.ads.lifecycle.gate;

import lifecycle.state.AdSessionStore;

/**
 * Blocks every ad while the stored flag says so.
 */
public class AdGate {
    public static AdGate instance = new AdGate();

    public boolean isBlocked() {
        // Nothing is blocked before the settings store exists.
        return AdSessionStore.instance != null && AdSessionStore.instance.isAdsBlocked();
    }
}
