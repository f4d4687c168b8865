// Stand-in for a Firebase Analytics measurement parcelable (measurement internals): only the members this code calls.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;

public class zzas {
    /**
     * Null here; the real class has a working CREATOR.
     */
    public static final Parcelable.Creator CREATOR = null;

    public zzas(Bundle bundle) {
    }
}
