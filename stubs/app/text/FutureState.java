// Stand-in for androidx.concurrent's AbstractResolvableFuture: only the members this code uses.
package app.text;

public class FutureState {
    public static int flags;
}
