// Stand-in for Play services' Tasks.forResult: only the members this code uses.
package data;

import app.task.Task;

public final class Tasks {
    /**
     * Returns null, not a completed Task holding the result.
     */
    public static Task forResult(Object result) {
        return null;
    }
}
