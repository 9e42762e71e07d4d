/*
 * Reads the advertising ID from Google Play services, returning an empty string when the lookup
 * throws one of the caught exceptions or yields no info.
 */
package ads.bridge;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdUtils {
    public static String TAG = "AdvertiseUtils";


    public static String getAdvertisingId(Context context) {
        String adId = "";
        try {

            // This call blocks and may not run on the main thread, which is why AdvertisingIdTask
            // calls it from doInBackground.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

            if (adInfo != null) {
                adId = adInfo.getId();
            }

        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException exception) {
        } finally {
            // Because it returns from finally, the method never throws; getId can still yield
            // null.
            return adId;
        }
    }

}
