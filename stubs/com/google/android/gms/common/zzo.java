// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common;

import android.os.IBinder;

public class zzo {
    public zzo(String a, boolean b, boolean c, IBinder d, boolean e) {
    }
}
