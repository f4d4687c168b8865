// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class MeasurementTimer {
    public MeasurementTimer(EngagementTracker tracker, AppMeasurementImpl measurement, int kind) {
    }

    public void cancel() {
    }

    public void schedule(long delay) {
    }
}
