// Stand-in for Play services Tasks' main-thread callback executor.
package callbacks;

import java.util.concurrent.Executor;

public final class CallbackExecutor implements Executor {
    public static final CallbackExecutor INSTANCE = new CallbackExecutor();

    @Override
    public void execute(Runnable runnable) {
    }
}
