// Stand-in for Crashlytics' UnavailableAnalyticsEventLogger: only the members this code uses.
package util;

import events.EventLogger;

public class UnavailableEventLogger implements EventLogger {
    public UnavailableEventLogger(int kind) {
    }
}
