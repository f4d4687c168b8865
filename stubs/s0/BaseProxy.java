// Stand-in for Play services' binder proxy base (internal.common.zza): only the members this code calls.
package s0;

import android.os.IBinder;
import android.os.Parcel;

public class BaseProxy {
    public BaseProxy(IBinder remote, String descriptor, int kind) {
    }

    public Parcel obtainAndWriteInterfaceToken() {
        // Null here; the real proxy returns a Parcel holding the token.
        return null;
    }

    public Parcel transactAndReadException(Parcel data, int code) {
        return null;
    }
}
