// Stand-in for Crashlytics' Utils.awaitEvenIfOnMainThread: only the members this code uses.
package installer;

import app.task.Task;

public final class TaskUtils {
    public static Object await(Task task) {
        // Returns null without waiting, unlike awaitEvenIfOnMainThread.
        return null;
    }
}
