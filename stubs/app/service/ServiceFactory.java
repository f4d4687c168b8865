// Stand-in for Firebase's analytics-connector internals: only the members this code calls.
package app.service;

import com.google.android.gms.internal.measurement.o1_2;

public interface ServiceFactory {
    o1_2 createService(o1_2 eventLogger, String origin);
}
