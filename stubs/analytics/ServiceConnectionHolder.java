// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class ServiceConnectionHolder {
    public MeasurementConnector connector;
    public boolean connecting;
}
