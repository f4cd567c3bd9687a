// Stand-in for Play services' "not available" error.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Play services not available, error " + errorCode);
    }
}
