// Stand-in for Crashlytics' AnalyticsEventLogger: type only.
package events;

public interface EventLogger {
}
