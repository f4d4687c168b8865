// Stand-in for Play services' merged SafeParcelWriter/Preconditions helpers: only the members this code calls.
package com.google.android.gms.internal.measurement;

public final class p1_2 {
    public static Object g(Object reference) {
        return null;
    }
}
