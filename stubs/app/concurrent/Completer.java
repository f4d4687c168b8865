// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer: only the members this code uses.
package app.concurrent;

public class Completer {
    public Object future;

    /**
     * Does nothing and returns false; the real Completer fails its future and returns true when it
     * did.
     */
    public boolean setException(Throwable t) {
        return false;
    }
}
