// Stand-in for a measurement SDK wrapper runnable: only the members this code uses.
package com.google.android.gms.internal.measurement;

public class ObjectTask implements Runnable {
    public ObjectTask(MeasurementSdk sdk, Object value, int kind) {
    }

    @Override
    public void run() {
    }
}
