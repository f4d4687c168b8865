/*
 * Read-only view of an asynchronous result, with methods that chain follow-up work on a given
 * Executor; both chaining methods return a TaskImpl.
 */
package app.task;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract TaskImpl continueWith(Executor executor, Continuation continuation);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean isComplete();

    public abstract TaskImpl onSuccessTask(Executor executor, SuccessContinuation successContinuation);
}
