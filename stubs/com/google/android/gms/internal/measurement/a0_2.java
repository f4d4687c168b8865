// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class a0_2 implements Runnable {
    public a0_2(g0_2 sdk, String origin, String name, android.os.Bundle params) {
    }

    @Override
    public void run() {
    }
}
