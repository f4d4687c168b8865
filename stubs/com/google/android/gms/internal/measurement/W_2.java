// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class W_2 implements Runnable {
    public W_2(g0_2 sdk, E_2 result, int kind) {
    }

    @Override
    public void run() {
    }
}
