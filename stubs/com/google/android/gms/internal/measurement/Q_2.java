// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class Q_2 implements Runnable {
    public Q_2(g0_2 sdk, Object value, int kind) {
    }

    @Override
    public void run() {
    }
}
