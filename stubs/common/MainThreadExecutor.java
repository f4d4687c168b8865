// Stand-in for Play services Tasks' main-thread executor.
package common;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
    }
}
