// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public interface MeasurementService {
    List getConditionalProperties(String origin, String name, zzq app) throws RemoteException;

    List getConditionalPropertiesByApp(String appId, String origin, String name) throws RemoteException;
}
