package app.task;

/**
 * Both instances are created once when the class loads and are shared.
 */
public abstract class TaskExecutors {
    public static final common.Task IMMEDIATE_EXECUTOR = new common.Task();
    public static final concurrency.DirectExecutor BACKGROUND_EXECUTOR = new concurrency.DirectExecutor();
}
