package location.activity;

import co.ronash.pushe.service.PusheActivityService;

import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

public final class ActivityComparator implements Comparator {
    public ActivityComparator(PusheActivityService pusheActivityService) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        DetectedActivity activity1 = (DetectedActivity) o1;
        DetectedActivity activity2 = (DetectedActivity) o2;
        int compareByConfidence = Integer.valueOf(activity2.g()).compareTo(activity1.g());
        if (compareByConfidence == 0) {
            return Integer.valueOf(activity1.h()).compareTo(activity2.h());
        }
        return compareByConfidence;
    }
}
