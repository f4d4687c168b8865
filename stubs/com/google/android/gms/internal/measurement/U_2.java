// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class U_2 implements Runnable {
    public U_2(g0_2 sdk, String value, int kind) {
    }

    @Override
    public void run() {
    }
}
