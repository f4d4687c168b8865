// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class ResultTask implements Runnable {
    public ResultTask(MeasurementSdk sdk, BlockingBundleReceiver result, int kind) {
    }

    @Override
    public void run() {
    }
}
