// Stand-in for the measurement SDK wrapper: only the members this code uses.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.List;

public class g0_2 {
    public String a;
    public Object b;
    public List e;
    public int f;
    public Service h;

    public void b(Runnable runnable) {
    }

    public interface Service {
        void registerOnMeasurementEventListener(c0_2 listener) throws RemoteException;
    }
}
