// Stand-in for Play services Tasks' task implementation (zzw): only the members this code uses.
package app.task;

import java.util.concurrent.Executor;

public class TaskImpl extends Task {
    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public Exception exception;
    public Object result;
    public final ListenerQueue queue = new ListenerQueue();

    /**
     * Empty here, so nothing completes; the real task stores the result, completes and runs its
     * listeners.
     */
    public void setResult(Object result) {
    }

    public void setException(Exception e) {
    }

    public void cancel() {
    }

    @Override
    public TaskImpl continueWith(Executor executor, Continuation continuation) {
        return null;
    }

    @Override
    public Exception getException() {
        return null;
    }

    @Override
    public Object getResult() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public TaskImpl onSuccessTask(Executor executor, SuccessContinuation successContinuation) {
        return null;
    }
}
