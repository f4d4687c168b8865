// Stand-in for Crashlytics' UnavailableAnalyticsEventLogger: only the members this code uses.
package util;

import events.EventLogger;

public class TaggedCallback implements EventLogger {
    public TaggedCallback(int kind) {
    }
}
