// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class H4 {
    public static H4 INSTANCE;
    public H4 supplier;

    public Object get() {
        return null;
    }
}
