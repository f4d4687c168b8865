// Stand-in for a Firebase Analytics measurement parcelable (measurement internals): only the members this code calls.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;

public class zzq {
    public zzq(String a, String b, String c, String d, long e, long f, String g, boolean h, boolean i, long j,
            String k, long l, long m, int n, boolean o, boolean p, String q, Boolean r, long s, ArrayList t,
            String u, String v, String w, String x, boolean y, long z) {
    }
}
