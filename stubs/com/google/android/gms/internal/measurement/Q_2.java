// Stand-in for a measurement SDK wrapper runnable: only the members this code uses.
package com.google.android.gms.internal.measurement;

public class Q_2 implements Runnable {
    public Q_2(g0_2 sdk, Object listener, int kind) {
    }

    @Override
    public void run() {
    }
}
