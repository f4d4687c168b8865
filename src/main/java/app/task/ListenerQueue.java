/*
 * Holds OnCompleteListeners for a task and runs them once the task settles. A second constructor
 * reuses the same fields to write comma-separated ints into a StringBuilder for
 * visitor.IntVisitor.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue implements visitor.IntVisitor {
    public final Object lock;
    public Object queue;
    public boolean draining;

    public ListenerQueue() {
        this.lock = new Object();
    }

    // The first value is written without a leading separator.
    @Override
    public final void appendValue(visitor.IntVisitorContext builderContext, int key) {
        if (this.draining) {
            this.draining = false;
        } else {
            ((StringBuilder) this.lock).append(", ");
        }
        ((StringBuilder) this.lock).append(key);
    }

    /**
     * The deque is created on the first enqueue, so a queue that is never used stays null.
     */
    public final void enqueue(OnCompleteListener listener) {
        synchronized (this.lock) {
            if (((Queue) this.queue) == null) {
                this.queue = new ArrayDeque();
            }
            ((Queue) this.queue).add(listener);
        }
    }

    /**
     * The draining flag lets only one caller run the loop, and a listener added meanwhile is
     * picked up by a later poll. Each listener runs outside the lock.
     */
    public final void drain(Task task) {
        synchronized (this.lock) {
            if (((Queue) this.queue) == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            OnCompleteListener onCompleteListener;
            synchronized (this.lock) {
                onCompleteListener = (OnCompleteListener) ((Queue) this.queue).poll();
                if (onCompleteListener == null) {
                    this.draining = false;
                    return;
                }
            }
            onCompleteListener.onComplete(task);
        }
    }

    /**
     * In this role, draining marks that the next value is the first; for example, keys 3 then 5
     * give "3, 5".
     */
    public ListenerQueue(visitor.Source source, StringBuilder builder) {
        this.queue = source;
        this.lock = builder;
        this.draining = true;
    }
}
