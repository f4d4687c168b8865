// Stand-in for Firebase SequentialExecutor's queue worker: only the members this code uses.
package app.text;

public final class DrainTask implements Runnable {
    public DrainTask(SequentialExecutor executor, int kind) {
    }

    public DrainTask(SequentialExecutor executor, Runnable command) {
    }

    /**
     * Does nothing, whereas the real worker runs the queued tasks in order.
     */
    @Override
    public void run() {
    }
}
