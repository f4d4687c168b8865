// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common;

import android.os.IBinder;

public class zzs {
    public zzs(String a, IBinder b, boolean c, boolean d) {
    }
}
