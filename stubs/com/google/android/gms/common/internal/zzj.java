// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public class zzj {
    public zzj(Bundle a, Feature[] b, int c, ConnectionTelemetryConfiguration d) {
    }
}
