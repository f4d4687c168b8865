/*
 * Links a source task to a TaskImpl. onComplete queues a runnable on the executor and passes it
 * this forwarder and the finished task. The listener-interface methods copy a result, an exception
 * or a cancel into taskSource.
 */
package app.task;

import java.util.concurrent.Executor;

public final class TaskListenerForwarder implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    /**
     * Kept for the queued runnable; no method in this class calls it.
     */
    public final Continuation continuation;
    public final TaskImpl taskSource;

    public TaskListenerForwarder(Executor executor, Continuation continuation, TaskImpl taskSource, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onCanceled() {
        this.taskSource.cancel();
    }

    @Override
    public final void onComplete(final Task task) {
        final Executor executor = this.executor;
        // Kind 0 queues runnable code 13 and every other kind queues code 14, so kind matters only
        // as zero or non-zero.
        switch (this.kind) {
            case 0: {
                executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(13, this, task));
                return;
            }
            default: {
                executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(14, this, task));
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        this.taskSource.setException(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.taskSource.setResult(obj);
    }
}
