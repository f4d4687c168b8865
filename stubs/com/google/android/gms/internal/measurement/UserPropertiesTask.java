// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public class UserPropertiesTask implements Runnable {
    public UserPropertiesTask(MeasurementSdk sdk, String origin, String name, boolean flag, BlockingBundleReceiver result) {
    }

    @Override
    public void run() {
    }
}
