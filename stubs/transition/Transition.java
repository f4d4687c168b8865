// Stand-in for AnimatedStateListDrawableCompat's private Transition base: only the members this code uses.
package transition;

public abstract class Transition {
    public Transition(int kind) {
    }

    public abstract void start();

    public abstract void stop();

    public boolean isReversible() {
        return false;
    }

    public void reverse() {
    }
}
