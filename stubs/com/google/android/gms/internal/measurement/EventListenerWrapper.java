// Stand-in for the measurement SDK's event listener binder: only the members this code uses.
package com.google.android.gms.internal.measurement;

public class EventListenerWrapper {
    public EventListenerWrapper(z0.OnEventListener listener) {
    }
}
