// Stand-in for a Firebase Analytics measurement parcelable (measurement internals): only the members this code calls.
package com.google.android.gms.measurement.internal;

public class zzac {
    public zzac(String a, String b, zzlk c, long d, boolean e, String f, zzau g, long h, zzau i, long j, zzau k) {
    }
}
