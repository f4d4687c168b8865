// Stand-in for Firebase Analytics phenotype flag values (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class o3 {
    public static o3 A, F, b, g, n, o, p, x;

    public Object get() {
        return null;
    }
}
