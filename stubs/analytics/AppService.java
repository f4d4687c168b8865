// Stand-in for Firebase Analytics' measurement service wrapper: only the members this code calls.
package analytics;

import java.util.concurrent.Executor;

public class AppService {
    public AppMeasurementImpl measurement;

    public Executor getExecutor() {
        return null;
    }
}
