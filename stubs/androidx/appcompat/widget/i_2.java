// Stand-in for Play services Tasks' callback runnables (merged under an appcompat name).
package androidx.appcompat.widget;

public final class i_2 implements Runnable {
    public i_2(int kind, Object listener, Object task) {
    }

    @Override
    public void run() {
    }
}
