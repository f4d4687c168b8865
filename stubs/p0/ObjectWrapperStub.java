// Stand-in for Play services' IObjectWrapper.Stub: only the members this code calls.
package p0;

import android.os.IBinder;

public abstract class ObjectWrapperStub implements IObjectWrapper {
    public static IObjectWrapper asInterface(IBinder binder) {
        // Always null; the real Stub wraps non-null binders.
        return null;
    }
}
