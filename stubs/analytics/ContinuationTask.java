// Stand-in for a Crashlytics settings continuation callable: only the members this code uses.
package analytics;

import java.util.concurrent.Callable;

public class ContinuationTask implements Callable {
    public ContinuationTask(int kind, Object owner, Boolean value) {
    }

    @Override
    public Object call() {
        return null;
    }
}
