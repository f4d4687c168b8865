// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common;

import android.os.Parcelable;

public class Feature {
    /**
     * Null here; the real Feature has a working CREATOR.
     */
    public static final Parcelable.Creator CREATOR = null;

    public Feature(String name, int oldVersion, long version) {
    }
}
