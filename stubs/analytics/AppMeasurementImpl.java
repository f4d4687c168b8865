// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.content.Context;

public class AppMeasurementImpl {
    public MeasurementLogger logger;
    public Object clock;
    public Context context;
    public EventStore eventStore;
    public EventTrackingHelper eventTracker;
    public ExposureHelper exposure;
    public PreferenceStore preferences;
    public MeasurementSettings settings;

    public static void checkInitialized(Object component) {
    }

    public static void checkReady(Object component) {
    }

    public static void checkStoreInitialized(Object component) {
    }

    public static void checkComponentInitialized(Object component) {
    }

    public static void ensureReady(Object component) {
    }

    public static void requireLogger(Object component) {
    }

    public boolean isActive() {
        return false;
    }
}
