// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class MaxUserPropertiesTask implements Runnable {
    public MaxUserPropertiesTask(MeasurementSdk sdk, String origin, BlockingBundleReceiver result) {
    }

    @Override
    public void run() {
    }
}
