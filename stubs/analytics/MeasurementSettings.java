// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class MeasurementSettings {
    public boolean isFlagEnabled(String appId, Object flag) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
