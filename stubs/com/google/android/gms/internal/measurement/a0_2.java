// Stand-in for a measurement SDK wrapper runnable: only the members this code uses.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class a0_2 implements Runnable {
    public a0_2(g0_2 sdk, String origin, String name, Bundle params) {
    }

    @Override
    public void run() {
    }
}
