// Stand-in for Crashlytics' CrashlyticsController: only the members this code uses.
package installer;

import java.util.concurrent.Callable;

import app.task.Task;

public class ReportController {
    public Worker worker;
    public CrashHandler handler;
    public LogState logState;

    public static class Worker {
        public Task submit(Callable callable) {
            // Null here; Crashlytics' background worker returns a Task for the callable.
            return null;
        }

        public Task submitCallable(Callable callable) {
            return null;
        }
    }

    public static class LogState {
        public Store store;
    }

    public static class Store {
        public void write(String key, long timestamp) {
        }
    }
}
