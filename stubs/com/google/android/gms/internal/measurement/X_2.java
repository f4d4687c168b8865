// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class X_2 implements Runnable {
    public X_2(g0_2 sdk, String origin, String name, boolean flag, E_2 result) {
    }

    @Override
    public void run() {
    }
}
