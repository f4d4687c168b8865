// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class m3 {
    public static m3 INSTANCE;

    public Object get() {
        return null;
    }
}
