/*
 * Fetches conditional properties from the connected measurement service on whichever thread runs
 * it, and hands back the list in one of two ways chosen by the constructor. Mode 0 stores the list
 * in a shared AtomicReference and notifies a thread waiting on that reference. Mode 1 passes the
 * converted list to a BundleReceiver through the event store. In both modes a missing service or a
 * RemoteException is logged and yields an empty list rather than an exception, and markActive is
 * called only after a successful remote call.
 */
package analytics;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.SdkHelpers;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesTask implements Runnable {
    /**
     * 0 when built with an AtomicReference, 1 when built with a BundleReceiver; run() sends any
     * value other than 0 to the receiver path.
     */
    public final int mode;
    /**
     * Holds either the AtomicReference or the BundleReceiver; which one it is follows from mode,
     * and run() casts it on that basis.
     */
    public final Object result;
    public final zzq request;
    public final String namespace;
    public final String packageName;
    public final MeasurementConnector connection;

    /**
     * Reference mode: the caller is expected to wait on the same AtomicReference, which this task
     * fills and notifies.
     */
    public ConditionalPropertiesTask(MeasurementConnector measurementConnector, AtomicReference atomicReference, String packageName, String namespace, zzq request) {
        this.mode = 0;
        this.connection = measurementConnector;
        this.result = atomicReference;
        this.packageName = packageName;
        this.namespace = namespace;
        this.request = request;
    }

    /**
     * Receiver mode: the result is delivered to the receiver through the event store, and nothing
     * is notified.
     */
    public ConditionalPropertiesTask(MeasurementConnector measurementConnector, String packageName, String namespace, zzq request, BundleReceiver receiver) {
        this.mode = 1;
        this.connection = measurementConnector;
        this.packageName = packageName;
        this.namespace = namespace;
        this.request = request;
        this.result = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MeasurementConnector measurementConnector = this.connection;
                // Setting the result and calling notify both happen under the reference's monitor,
                // so a thread that waits on it while holding that lock wakes only after a value is
                // stored.
                synchronized ((AtomicReference) this.result) {
                    try {
                        MeasurementService measurementService = measurementConnector.service;
                        // Without a service the caller still gets an empty list, so a waiter never
                        // wakes to an unset reference.
                        if (measurementService == null) {
                            Logger logger = ((AppMeasurementImpl) measurementConnector.appMeasurement).logger;
                            AppMeasurementImpl.checkReady(logger);
                            logger.error.logThreeArgs("(legacy) Failed to get conditional properties; not connected to service", null, this.packageName, this.namespace);
                            ((AtomicReference) this.result).set(Collections.emptyList());
                        } else {
                            List properties;
                            try {
                                if (TextUtils.isEmpty(null)) {
                                    // The request is checked here and not in the constructor, so a
                                    // null request fails only when this lookup runs.
                                    SdkHelpers.checkNotNull(this.request);
                                    properties = measurementService.getConditionalProperties(this.packageName, this.namespace, this.request);
                                } else {
                                    properties = measurementService.getConditionalPropertiesByApp(null, this.packageName, this.namespace);
                                }
                                ((AtomicReference) this.result).set(properties);
                                // Reached only when the remote call returned; both failure paths
                                // leave the connection's activity untouched.
                                measurementConnector.markActive();
                            } catch (RemoteException e) {
                                Logger logger = ((AppMeasurementImpl) measurementConnector.appMeasurement).logger;
                                AppMeasurementImpl.checkReady(logger);
                                // Unlike the disconnected case, this message logs the package name
                                // and the exception, with a null in the first argument slot.
                                logger.error.logThreeArgs("(legacy) Failed to get conditional properties; remote exception", null, this.packageName, e);
                                ((AtomicReference) this.result).set(Collections.emptyList());
                            }
                        }
                    } finally {
                        // Wake up the thread waiting for the result
                        ((AtomicReference) this.result).notify();
                    }
                }
                return;
            default:
                MeasurementConnector connector = this.connection;
                // Starts empty, so the receiver gets an empty list when the service is missing or
                // the remote call throws.
                ArrayList properties = new ArrayList();
                try {
                    MeasurementService measurementService = connector.service;
                    if (measurementService == null) {
                        Logger logger = ((AppMeasurementImpl) connector.appMeasurement).logger;
                        AppMeasurementImpl.checkReady(logger);
                        logger.error.logTwoArgs(this.packageName, this.namespace, "Failed to get conditional properties; not connected to service");
                    } else {
                        SdkHelpers.checkNotNull(this.request);
                        // The raw list from the service is converted by
                        // EventStore.convertProperties before it is delivered.
                        properties = EventStore.convertProperties(measurementService.getConditionalProperties(this.packageName, this.namespace, this.request));
                        connector.markActive();
                    }
                } catch (RemoteException e) {
                    Logger logger = ((AppMeasurementImpl) connector.appMeasurement).logger;
                    AppMeasurementImpl.checkReady(logger);
                    logger.error.logThreeArgs("Failed to get conditional properties; remote exception", this.packageName, this.namespace, e);
                } finally {
                    // Delivery sits in finally so the receiver is answered on every exit from the
                    // try block, including failures.
                    EventStore eventStore = ((AppMeasurementImpl) connector.appMeasurement).eventStore;
                    AppMeasurementImpl.checkInitialized(eventStore);
                    eventStore.deliver((BundleReceiver) this.result, properties);
                }
                return;
        }
    }
}
