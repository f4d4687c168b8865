// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.os.Bundle;

public class EventTrackingHelper {
    public void logEvent(String origin, String name, Bundle params) {
    }
}
