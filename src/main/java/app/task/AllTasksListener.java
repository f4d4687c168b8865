/*
 * Counts success, failure and cancel reports from a fixed number of underlying tasks and settles
 * one TaskImpl once every report is in. All three callbacks update the counters under lock and
 * then call checkCompletion, so counting and the final settle happen one caller at a time.
 */
package app.task;

import java.util.concurrent.ExecutionException;

public final class AllTasksListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public int cancelCount;
    public Exception exception;
    public int failureCount;
    public boolean hasCancelled;
    public final Object lock = new Object();
    public final int totalCount;
    public final TaskImpl taskCompletionSource;
    public int successCount;

    public AllTasksListener(int totalCount, TaskImpl taskCompletionSource) {
        this.totalCount = totalCount;
        this.taskCompletionSource = taskCompletionSource;
    }

    /**
     * Settles only when the reports equal totalCount, and a failure takes precedence over a
     * cancel, which takes precedence over success. Example: a total of 3 with one failure and two
     * successes gives the message "1 out of 3 underlying tasks failed". With totalCount 0, a
     * direct call settles at once with a null result.
     */
    public final void checkCompletion() {
        int reported = this.successCount + this.failureCount + this.cancelCount;
        int total = this.totalCount;
        if (reported == total) {
            Exception exc = this.exception;
            TaskImpl taskImpl = this.taskCompletionSource;
            if (exc != null) {
                taskImpl.setException(new ExecutionException(this.failureCount + " out of " + total + " underlying tasks failed", this.exception));
            } else if (this.hasCancelled) {
                taskImpl.cancel();
            } else {
                taskImpl.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        synchronized (this.lock) {
            this.cancelCount++;
            this.hasCancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        synchronized (this.lock) {
            this.failureCount++;
            // Each failure replaces the stored exception, so the last one becomes the cause.
            this.exception = exc;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object tResult) {
        synchronized (this.lock) {
            this.successCount++;
            checkCompletion();
        }
    }
}
