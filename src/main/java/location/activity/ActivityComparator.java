/*
 * Orders detected activities so the most confident comes first, breaking confidence ties by the
 * lower activity type; the constructor ignores its service argument.
 */
package location.activity;

import co.ronash.pushe.service.PusheActivityService;

import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

public final class ActivityComparator implements Comparator<DetectedActivity> {
    public ActivityComparator(PusheActivityService pusheActivityService) {
    }

    @Override
    public final int compare(DetectedActivity activity1, DetectedActivity activity2) {
        // Arguments are swapped to sort descending, e.g. confidence 80 sorts before 60.
        int compareByConfidence = Integer.valueOf(activity2.getConfidence()).compareTo(activity1.getConfidence());
        if (compareByConfidence == 0) {
            return Integer.valueOf(activity1.getType()).compareTo(activity2.getType());
        }
        return compareByConfidence;
    }
}
