// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public class RootTelemetryConfiguration {
    /**
     * Null here; the real class has a working CREATOR.
     */
    public static final Parcelable.Creator CREATOR = null;

    public RootTelemetryConfiguration(int version, boolean a, boolean b, int c, int d) {
    }
}
