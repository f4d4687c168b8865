// Stand-in for Firebase Analytics' measurement service internals: only the members this code calls.
package analytics;

public class AppMeasurementImpl {
    public Logger2 logger;
    public Object clock;

    public static void checkInitialized(Object component) {
    }

    public static void requireLogger(Object component) {
    }
}
