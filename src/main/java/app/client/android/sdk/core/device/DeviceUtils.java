/*
 * Reports whether the keyguard currently locks the device.
 */
package app.client.android.sdk.core.device;

import android.app.KeyguardManager;
import android.content.Context;

public class DeviceUtils {
    /**
     * True unless the keyguard is locked.
     */
    public static boolean isUnlocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked, so the answer is then true.
        return keyguardManager == null || !keyguardManager.isKeyguardLocked();
    }
}
