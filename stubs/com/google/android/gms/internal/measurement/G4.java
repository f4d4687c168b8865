// Stand-in for Firebase Analytics phenotype flag values (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public class G4 implements F4 {
    public static G4 b;

    public Object get() {
        return null;
    }
}
