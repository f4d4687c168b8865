// Stand-in for a Firebase Analytics measurement parcelable (measurement internals): only the members this code calls.
package com.google.android.gms.measurement.internal;

import android.os.Parcelable;

public class zzau {
    public static final Parcelable.Creator CREATOR = null;
    public String l;
    public zzas m;
    public String n;
    public long o;

    /**
     * Ignores its arguments, so the fields keep their defaults.
     */
    public zzau(String l, zzas m, String n, long o) {
    }
}
