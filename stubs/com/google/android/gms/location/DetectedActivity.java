// Stand-in for Google Play Services' activity recognition: one detected activity and how sure
// the detector is of it.
package com.google.android.gms.location;

public class DetectedActivity {
    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    /** The confidence, 0 to 100. */
    public int getConfidence() {
        return confidence;
    }

    /** The activity type. */
    public int getType() {
        return type;
    }
}
