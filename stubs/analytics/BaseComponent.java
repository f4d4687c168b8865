// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public abstract class BaseComponent {
    public Object measurement;

    public BaseComponent(AppMeasurementImpl measurement) {
    }

    public void verifyThread() {
    }

    public void verifyState() {
    }

    public abstract boolean performInitialization();
}
