// Stand-in for Firebase Analytics phenotype flag values (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class A4 {
    public static A4 a, c;

    public Object get() {
        return null;
    }
}
