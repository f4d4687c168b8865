// Stand-in for Crashlytics' analytics-connector deferred handler: only the members this code uses.
package app.crashlytics;

public class DeferredListener {
    public DeferredListener(ComponentHolder holder) {
    }
}
