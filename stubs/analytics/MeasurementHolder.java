// Stand-in for a Firebase Analytics measurement component holder: only the members this code calls.
package analytics;

public class MeasurementHolder {
    public Object service;
}
