// Stand-in for Play services' binder proxy base (internal.common.zza): only the members this code calls.
package s0;

import android.os.IBinder;
import android.os.Parcel;

public class a_2 {
    public a_2(IBinder remote, String descriptor, int kind) {
    }

    public Parcel u() {
        return null;
    }

    public Parcel t(Parcel data, int code) {
        return null;
    }
}
