// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class NamedValueTask implements Runnable {
    public NamedValueTask(MeasurementSdk sdk, String origin, String name, Object value, int kind) {
    }

    @Override
    public void run() {
    }
}
