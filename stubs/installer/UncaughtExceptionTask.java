// Stand-in for Crashlytics' uncaught-exception callable: only the members this code uses.
package installer;

import java.util.concurrent.Callable;

import scheduling.SettingsProvider;

public class UncaughtExceptionTask implements Callable {
    public UncaughtExceptionTask(ReportController controller, long timestamp, Throwable ex, Thread thread, SettingsProvider settings) {
    }

    @Override
    public Object call() {
        // Does no work and returns null, unlike the Crashlytics callable.
        return null;
    }
}
