// Stand-in for androidx.concurrent's AbstractResolvableFuture internals: only the members this code uses.
package app.futures;

public final class FutureSupport {
    public static final Object NULL_RESULT = null;
    public static Helper helper;

    public static void releaseWaiters(Object future) {
    }

    public static class Helper {
        /**
         * Always false here; the real helper swaps the value atomically and reports whether it
         * succeeded.
         */
        public boolean compareAndSet(Object future, Object expect, Object update) {
            return false;
        }
    }
}
