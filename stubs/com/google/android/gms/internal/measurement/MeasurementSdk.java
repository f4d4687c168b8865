// Stand-in for the measurement SDK wrapper: only the members this code uses.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.List;

public class MeasurementSdk {
    public String tag;
    public Object clock;
    public List eventListeners;
    public int eventIdCount;
    public Service service;

    /**
     * Drops the runnable, whereas the real wrapper queues it on its executor.
     */
    public void post(Runnable runnable) {
    }

    public interface Service {
        void registerOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;
    }
}
