// Stand-in for Crashlytics' CrashlyticsUncaughtExceptionHandler: only the members this code uses.
package installer;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler {
    /**
     * Null until assigned, unlike Crashlytics, which starts it as false.
     */
    public AtomicBoolean handling;
}
