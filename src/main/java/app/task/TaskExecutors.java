package app.task;

/**
 * Both instances are created once when the class loads and are shared.
 */
public abstract class TaskExecutors {
    public static final common.MainThreadExecutor IMMEDIATE_EXECUTOR = new common.MainThreadExecutor();
    public static final concurrency.DirectExecutor BACKGROUND_EXECUTOR = new concurrency.DirectExecutor();
}
