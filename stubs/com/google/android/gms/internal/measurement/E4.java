// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class E4 {
    public static E4 INSTANCE;
    public E4 supplier;

    public Object get() {
        return null;
    }
}
