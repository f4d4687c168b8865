/*
 * A FutureTask that carries a global creation index and a background flag so that a priority queue
 * can order tasks by them. Any failure is logged under the task's description before it is
 * recorded. Both constructors draw the next value from the shared AppContext.taskIndexes counter,
 * so tasks created earlier get lower indexes.
 */
package analytics;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {

    public final AppContext owner;

    public final String description;

    public final boolean background;

    public final long index;

    public PrioritizedTask(AppContext context, Runnable runnable, boolean background, String taskDescription) {
        super(runnable, null);
        this.index = AppContext.taskIndexes.getAndIncrement();
        this.owner = context;
        this.description = taskDescription;
        this.background = background;
        // At Long.MAX_VALUE the shared counter's next increment wraps to a negative value, and
        // compareTo relies on creation order. The task is still built; only an error is logged.
        if (this.index == Long.MAX_VALUE) {
            MeasurementLogger logger = ((AppMeasurementImpl) context.services).logger;
            AppMeasurementImpl.checkInitialized(logger);
            logger.error.logMessage("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedTask otherTask = (PrioritizedTask) other;
        int result = 1;
        boolean otherIsBackground = otherTask.background;
        boolean isBackground = this.background;
        if (isBackground == otherIsBackground) {
            long taskIndex = this.index;
            long otherTaskIndex = otherTask.index;
            if (taskIndex < otherTaskIndex) {
                return -1;
            }
            if (taskIndex <= otherTaskIndex) {
                MeasurementLogger logger = ((AppMeasurementImpl) this.owner.services).logger;
                AppMeasurementImpl.checkInitialized(logger);
                logger.warning.log(Long.valueOf(taskIndex), "Two tasks share the same index. index");
                return 0;
            }
        } else if (isBackground) {
            result = -1;
        }
        return result;
    }

    @Override
    public final void setException(Throwable error) {
        MeasurementLogger logger = ((AppMeasurementImpl) this.owner.services).logger;
        AppMeasurementImpl.checkInitialized(logger);
        logger.error.log(error, this.description);
        // The failure is delegated after logging so that get() still reports it to callers as an
        // ExecutionException.
        super.setException(error);
    }

    /**
     * The Callable form has no caller-supplied description and logs failures under a fixed text.
     */
    public PrioritizedTask(AppContext context, Callable callable, boolean background) {
        super(callable);
        this.index = AppContext.taskIndexes.getAndIncrement();
        this.owner = context;
        this.description = "Task exception on worker thread";
        this.background = background;
        if (this.index == Long.MAX_VALUE) {
            MeasurementLogger logger = ((AppMeasurementImpl) context.services).logger;
            AppMeasurementImpl.checkInitialized(logger);
            logger.error.logMessage("Tasks index overflow");
        }
    }
}
