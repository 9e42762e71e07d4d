// Stand-in for Google Play Services: thrown when Play Services is present but the user must fix
// it first (update or enable it).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
