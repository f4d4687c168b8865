// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common;

public class zzq {
    public zzq(boolean a, String b, int c, int d) {
    }
}
