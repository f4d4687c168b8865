// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class H4 {
    public static H4 m;
    public H4 l;

    public Object a() {
        return null;
    }
}
