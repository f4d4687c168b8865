// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class Y_2 implements Runnable {
    public Y_2(g0_2 sdk, String origin, E_2 result) {
    }

    @Override
    public void run() {
    }
}
