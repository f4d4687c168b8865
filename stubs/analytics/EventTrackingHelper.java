// Stand-in for Firebase Analytics' event logging helper: only the members this code calls.
package analytics;

import android.os.Bundle;

public class EventTrackingHelper {
    public Object service;

    public void logEvent(String origin, String name, Bundle params) {
    }

    public void logEventInternal(String origin, String name, Bundle params, boolean a, boolean b, long timestamp) {
    }
}
