// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
    public ConnectionResult(int version, int statusCode, PendingIntent resolution, String message) {
    }
}
