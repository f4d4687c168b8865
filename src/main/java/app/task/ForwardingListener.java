/*
 * Relays a finished Task to one kind of target, chosen by the constructor overload: a cancel,
 * completion, failure or success listener, or a success continuation that feeds a TaskImpl.
 * onComplete switches on kind. The listener kinds check the delegate under lock and then hand the
 * work to the executor outside the lock. The listener-interface methods forward results straight
 * into a TaskImpl delegate.
 */
package app.task;

import animation.ScreenTask;

import java.util.concurrent.Executor;

public final class ForwardingListener implements OnCompleteListener, OnSuccessListener, OnFailureListener, OnCanceledListener {
    // 0: canceled listener, 1: completion callback, 2: failure listener, 3: success listener, 4: success continuation.
    public final int kind;
    /**
     * Guards reads of delegate; in kind 4 this field holds the SuccessContinuation instead.
     */
    public final Object lock;
    public final Executor executor;
    public final Object delegate;

    /**
     * Skips dispatch when no completion callback is set, and the runnable is queued only after the
     * lock is released, so the callback never runs while the lock is held.
     */
    private void dispatchComplete(final Task task) {
        synchronized (this.lock) {
            if (((callbacks.CompletionCallback) this.delegate) == null) {
                return;
            }
        }
        this.executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(15, this, task));
    }

    private void dispatchFailure(final Task task) {
        // Returns without dispatching when the task has no exception or was cancelled.
        if (task.getException() == null || ((TaskImpl) task).cancelled) {
            return;
        }
        synchronized (this.lock) {
            if (((OnFailureListener) this.delegate) == null) {
                return;
            }
        }
        this.executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(16, this, task));
    }

    private void dispatchSuccess(final Task task) {
        // Nothing is dispatched unless the task completed with no exception and was not cancelled.
        if (task.isComplete() && task.getException() == null && !((TaskImpl) task).cancelled) {
            synchronized (this.lock) {
                if (((OnSuccessListener) this.delegate) == null) {
                    return;
                }
            }
            this.executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(17, this, task));
        }
    }

    @Override
    public void onComplete(final Task task) {
        switch (this.kind) {
            // Kind 0 acts only on a cancelled task; a completion with a result or an exception is
            // ignored.
            case 0:
                if (((TaskImpl) task).cancelled) {
                    synchronized (this.lock) {
                        if (((OnCanceledListener) this.delegate) == null) {
                            return;
                        }
                    }
                    this.executor.execute(new ScreenTask(13, this));
                }
                return;
            case 1:
                dispatchComplete(task);
                return;
            case 2:
                dispatchFailure(task);
                return;
            case 3:
                dispatchSuccess(task);
                return;
            // Kind 4 queues its runnable without any cancel, exception or null checks here.
            default: {
                this.executor.execute(new androidx.appcompat.widget.TaskCallbackRunnable(18, this, task));
                return;
            }
        }
    }

    /**
     * These three methods assume delegate is a TaskImpl, which holds only for the kind 4
     * constructor.
     */
    @Override
    public void onCanceled() {
        ((TaskImpl) this.delegate).cancel();
    }

    @Override
    public void onFailure(Exception e) {
        ((TaskImpl) this.delegate).setException(e);
    }

    @Override
    public void onSuccess(Object r) {
        ((TaskImpl) this.delegate).setResult(r);
    }

	/**
	 * Completion callbacks always run on CallbackExecutor.INSTANCE rather than on an executor the
	 * caller supplies.
	 */
	public ForwardingListener(callbacks.CompletionCallback callback) {
		this.kind = 1;
		this.lock = new Object();
		this.executor = callbacks.CallbackExecutor.INSTANCE;
		this.delegate = callback;
	}

	/**
	 * The three DirectExecutor overloads differ only in listener type, which selects kind 0, 2 or
	 * 3.
	 */
	public ForwardingListener(concurrency.DirectExecutor executor, OnCanceledListener onCanceledListener) {
		this.kind = 0;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = onCanceledListener;
	}

	public ForwardingListener(concurrency.DirectExecutor executor, OnFailureListener onFailureListener) {
		this.kind = 2;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = onFailureListener;
	}

	public ForwardingListener(concurrency.DirectExecutor executor, OnSuccessListener onSuccessListener) {
		this.kind = 3;
		this.lock = new Object();
		this.executor = executor;
		this.delegate = onSuccessListener;
	}

	/**
	 * Only this constructor takes a general Executor, and it stores the continuation in lock.
	 */
	public ForwardingListener(Executor executor, SuccessContinuation continuation, TaskImpl taskImpl) {
		this.kind = 4;
		this.executor = executor;
		this.lock = continuation;
		this.delegate = taskImpl;
	}
}
