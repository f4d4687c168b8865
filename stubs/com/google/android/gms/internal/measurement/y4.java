// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class y4 {
    public static y4 INSTANCE;

    public Object get() {
        return null;
    }
}
