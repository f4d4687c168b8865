// Stand-in for a measurement SDK wrapper runnable: only the members this code uses.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class NamedBundleTask implements Runnable {
    public NamedBundleTask(MeasurementSdk sdk, String origin, String name, Bundle params) {
    }

    @Override
    public void run() {
    }
}
