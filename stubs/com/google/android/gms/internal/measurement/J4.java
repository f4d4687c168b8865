// Stand-in for Firebase Analytics phenotype flag values (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class J4 implements I4 {
    public static J4 a;

    public Object get() {
        return null;
    }
}
