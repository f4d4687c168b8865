// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.content.ComponentName;

public class MeasurementConnector {
    public Object appMeasurement;
    public MeasurementService service;

    public static void onServiceDisconnected(MeasurementConnector connector, ComponentName name) {
    }

    public void ensureReady() {
    }

    public void markActive() {
    }

    public void onConnectionChanged() {
    }

    public boolean isConnected() {
        return false;
    }
}
