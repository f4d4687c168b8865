// Stand-in for Play services Tasks' direct executor.
package concurrency;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
    }
}
