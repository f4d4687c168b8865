// Stand-in for Play services Tasks' callback runnables (merged under an appcompat name).
package androidx.appcompat.widget;

public final class TaskCallbackRunnable implements Runnable {
    public TaskCallbackRunnable(int kind, Object listener, Object task) {
    }

    @Override
    public void run() {
    }
}
