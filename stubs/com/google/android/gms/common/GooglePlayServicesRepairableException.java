// Stand-in for Play services' "repairable" error; the stand-in never raises it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
