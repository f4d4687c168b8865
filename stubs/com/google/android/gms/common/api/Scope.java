// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common.api;

import android.os.Parcelable;

public class Scope {
    /**
     * Null here; the real Scope has a working CREATOR.
     */
    public static final Parcelable.Creator CREATOR = null;

    public Scope(int version, String uri) {
    }
}
