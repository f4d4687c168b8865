/*
 * Runs each submitted task on the main thread by posting it to one shared Handler bound to the
 * main Looper.
 */
package app.text;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {

    INSTANCE;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public final void execute(Runnable command) {
        mainHandler.post(command);
    }
}
