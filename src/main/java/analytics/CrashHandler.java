package analytics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String owner;
    public final AppContext threadName;

    public CrashHandler(AppContext context, String thread) {
        this.threadName = context;
        this.owner = thread;
    }

    /**
     * Logs the uncaught error under the label given as thread and does not rethrow it. It is
     * synchronized, so crashes from several threads are logged one at a time.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable error) {
        MeasurementLogger logger = ((AppMeasurementImpl) this.threadName.services).logger;
        AppMeasurementImpl.checkInitialized(logger);
        logger.error.log(error, this.owner);
    }
}
