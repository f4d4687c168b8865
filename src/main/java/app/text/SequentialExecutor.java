/*
 * Serialises tasks onto a delegate executor: execute queues work in the shared deque under its
 * lock and hands the single drainTask to the delegate. runState takes values 1–4 and decides
 * whether execute wraps and queues a task and resubmits the drain, or only queues the raw task;
 * sequence is read before and after the hand-off.
 */
package app.text;

import com.google.android.gms.internal.measurement.SdkHelpers;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final DrainTask drainTask;
    public final Executor executor;
    public final ArrayDeque queue = new ArrayDeque();
    public int runState = 1;

    public long sequence = 0L;

    public SequentialExecutor(Executor executor) {
        this.drainTask = new DrainTask(this, 0);
        SdkHelpers.checkNotNull(executor);
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable command) {
        DrainTask wrapper;
        long submittedSequence;
        SdkHelpers.checkNotNull(command);
        synchronized (this.queue) {
            int state = this.runState;
            // In states 3 and 4 the raw command is queued and execute returns without calling the
            // delegate; otherwise it is wrapped, queued, and the state becomes 2.
            if (state != 4 && state != 3) {
                submittedSequence = this.sequence;
                wrapper = new DrainTask(this, command);
                this.queue.add(wrapper);
                this.runState = 2;
            } else {
                this.queue.add(command);
                return;
            }
        }
        try {
            this.executor.execute(this.drainTask);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int state = this.runState;
                // The enqueue is undone only while the state is still 1 or 2.
                boolean removed = (state == 1 || state == 2) && this.queue.removeLastOccurrence(wrapper);
                // A rejected task that is still queued will run with the next drain.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }
        if (this.runState != 2) {
            return;
        }
        synchronized (this.queue) {
            // The unlocked check above only avoids taking the lock; this locked recheck moves to 3
            // only if neither sequence nor state changed since the hand-off.
            if (this.sequence == submittedSequence && this.runState == 2) {
                this.runState = 3;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.executor + "}";
    }
}
