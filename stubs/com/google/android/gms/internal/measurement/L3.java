// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class L3 {
    public static L3 m;
    public L3 l;

    public Object a() {
        return null;
    }
}
