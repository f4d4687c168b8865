/*
 * Runs one of two disconnect actions against the holder's connector, selected by the mode given at
 * construction.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceBindingTask implements Runnable {
    public final int mode;
    public final ServiceConnectionHolder owner;

    public ServiceBindingTask(ServiceConnectionHolder serviceConnectionHolder, int mode) {
        this.mode = mode;
        this.owner = serviceConnectionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        ServiceConnectionHolder serviceConnectionHolder = this.owner;
        switch (mode) {
            // Mode 0 reports a disconnect for the measurement service component, built from the
            // app context and the fixed class name, through the connector's static handler.
            case 0:
                MeasurementConnector measurementConnector = serviceConnectionHolder.connector;
                Context context = ((AppMeasurementImpl) measurementConnector.appMeasurement).context;
                ((AppMeasurementImpl) serviceConnectionHolder.connector.appMeasurement).getClass();
                MeasurementConnector.onServiceDisconnected(measurementConnector, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            // Any other mode drops the service directly.
            default:
                MeasurementConnector connector = serviceConnectionHolder.connector;
                // The service is cleared before the change callback, so the callback already sees
                // the connector as disconnected.
                connector.service = null;
                connector.onConnectionChanged();
                return;
        }
    }
}
