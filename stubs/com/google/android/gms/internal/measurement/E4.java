// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class E4 {
    public static E4 m;
    public E4 l;

    public Object a() {
        return null;
    }
}
