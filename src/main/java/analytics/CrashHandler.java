package analytics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String label;
    public final AppContext context;

    public CrashHandler(AppContext context, String label) {
        this.context = context;
        this.label = label;
    }

    /**
     * Logs the uncaught error under the given label and does not rethrow it. It is
     * synchronized, so crashes from several threads are logged one at a time.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable error) {
        MeasurementLogger logger = ((AppMeasurementImpl) this.context.services).logger;
        AppMeasurementImpl.checkInitialized(logger);
        logger.error.log(error, this.label);
    }
}
