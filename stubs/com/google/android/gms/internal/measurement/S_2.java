// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class S_2 implements Runnable {
    public S_2(g0_2 sdk, String origin, String name, Object value, int kind) {
    }

    @Override
    public void run() {
    }
}
