/*
 * Writes the key and timestamp to the owner's log store when called, unless the owner's handler
 * has its handling flag set; call always returns null.
 */
package installer;

import java.util.concurrent.Callable;

public final class CacheWriteTask implements Callable {
    public final ReportController owner;
    public final long timestamp;
    public final String key;

    public CacheWriteTask(ReportController owner, long timestamp, String key) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public final Object call() {
        ReportController controller = owner;
        CrashHandler handler = controller.handler;
        boolean handling;
        // A null handler counts as not handling, so the write still goes ahead.
        if (handler != null && handler.handling.get()) {
            handling = true;
        } else {
            handling = false;
        }

        if (!handling) {
            controller.logState.store.write(key, timestamp);
        }
        return null;
    }
}
