/*
 * Installs a newly bound measurement service on the holder's connector. Both modes do the same
 * steps under the holder's lock: they clear the connecting flag, and if the connector is not yet
 * connected they log, call ensureReady, set the service, call markActive and then
 * onConnectionChanged. They differ only in the log level and message. A connector that is already
 * connected keeps its current service, and the new one is ignored.
 */
package analytics;

import com.google.android.gms.internal.measurement.SdkHelpers;

public final class ServiceConnectedTask implements Runnable {
    public final int mode;
    public final ServiceConnectionHolder owner;
    /**
     * The service to install; it is checked for null only when the connector is not yet connected.
     */
    public final MeasurementService service;

    public ServiceConnectedTask(ServiceConnectionHolder serviceConnectionHolder, MeasurementService measurementService, int mode) {
        this.mode = mode;
        this.owner = serviceConnectionHolder;
        this.service = measurementService;
    }

    /**
     * Same as mode 0 in run(), but logs at verbose level with a different message.
     */
    private final void connectToService() {
        ServiceConnectionHolder serviceConnectionHolder = this.owner;
        // Locking the holder keeps the connecting flag and the connected check consistent with
        // other code that syncs on the holder.
        synchronized (serviceConnectionHolder) {
            // Cleared before the check, so a pending connect attempt ends even when the connector
            // already has a service.
            serviceConnectionHolder.connecting = false;
            if (!serviceConnectionHolder.connector.isConnected()) {
                Logger logger = ((AppMeasurementImpl) serviceConnectionHolder.connector.appMeasurement).logger;
                AppMeasurementImpl.checkReady(logger);
                logger.verbose.log("Connected to remote service");
                MeasurementConnector measurementConnector = serviceConnectionHolder.connector;
                MeasurementService measurementService = this.service;
                // ensureReady runs before the null check and the assignment, so it is called even
                // when the service then turns out to be null.
                measurementConnector.ensureReady();
                // A null service throws here, before assignment, so this path never stores null
                // into connector.service.
                SdkHelpers.checkNotNull(measurementService);
                measurementConnector.service = measurementService;
                measurementConnector.markActive();
                // Called last, so listeners see the service already set and marked active.
                measurementConnector.onConnectionChanged();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ServiceConnectionHolder serviceConnectionHolder = this.owner;
                synchronized (serviceConnectionHolder) {
                    serviceConnectionHolder.connecting = false;
                    if (!serviceConnectionHolder.connector.isConnected()) {
                        Logger logger = ((AppMeasurementImpl) serviceConnectionHolder.connector.appMeasurement).logger;
                        AppMeasurementImpl.checkReady(logger);
                        logger.debug.log("Connected to service");
                        MeasurementConnector measurementConnector = serviceConnectionHolder.connector;
                        MeasurementService measurementService = this.service;
                        measurementConnector.ensureReady();
                        SdkHelpers.checkNotNull(measurementService);
                        measurementConnector.service = measurementService;
                        measurementConnector.markActive();
                        measurementConnector.onConnectionChanged();
                    }
                }
                return;
            default:
                connectToService();
                return;
        }
    }
}
