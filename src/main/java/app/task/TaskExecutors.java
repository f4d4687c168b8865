/*
 * Shared executor instances, one for the main thread and one direct.
 */
package app.task;

public abstract class TaskExecutors {
    public static final common.MainThreadExecutor MAIN_THREAD = new common.MainThreadExecutor();
    public static final concurrency.DirectExecutor DIRECT = new concurrency.DirectExecutor();
}
