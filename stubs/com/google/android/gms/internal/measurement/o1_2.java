// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class o1_2 {
    public o1_2(int kind, Object owner) {
    }

    public o1_2(Object owner) {
    }

    public o1_2(Object owner, String origin, int kind) {
    }

    public n_2 q(Object scope, n_2 value) {
        return null;
    }
}
