// Stand-in for a measurement immutable list internal: only the members this code uses.
package com.google.android.gms.internal.measurement;

public class ImmutableList {
    public int size;

    public Object get(int index) {
        return null;
    }
}
