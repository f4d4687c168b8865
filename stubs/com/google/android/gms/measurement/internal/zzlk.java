// Stand-in for a Firebase Analytics measurement parcelable (measurement internals): only the members this code calls.
package com.google.android.gms.measurement.internal;

import android.os.Parcelable;

public class zzlk {
    public static final Parcelable.Creator CREATOR = null;
    public int l;
    public String m;
    public long n;
    public Long o;
    public String p;
    public String q;
    public Double r;

    /**
     * Ignores its arguments, so the fields keep their defaults.
     */
    public zzlk(int l, String m, long n, Long o, Float f, String p, String q, Double r) {
    }
}
