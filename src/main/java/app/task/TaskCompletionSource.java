/*
 * Producer side of a TaskImpl: the first setResult or setException call completes it, and any
 * later call is ignored.
 */
package app.task;

public final class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();

    public final void setException(Exception e) {
        TaskImpl taskImpl = this.task;
        taskImpl.getClass();
        // A null exception is rejected before the lock is taken, leaving the task untouched.
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (taskImpl.lock) {
            if (taskImpl.completed) {
                return;
            }
            taskImpl.completed = true;
            taskImpl.exception = e;
        }
        // Listeners are drained after the lock is released, so the lock is not held while they
        // run.
        taskImpl.queue.drain(taskImpl);
    }

    public final void setResult(Object obj) {
        TaskImpl taskImpl = this.task;
        synchronized (taskImpl.lock) {
            if (taskImpl.completed) {
                return;
            }
            taskImpl.completed = true;
            taskImpl.result = obj;
        }
        taskImpl.queue.drain(taskImpl);
    }
}
