// Stand-in for Play services' IObjectWrapper.Stub: only the members this code calls.
package p0;

import android.os.IBinder;

public abstract class b_2 implements a_2 {
    public static a_2 u(IBinder binder) {
        return null;
    }
}
