// Stand-in for Crashlytics' CrashlyticsCore: only the members this code uses.
package installer;

public class CrashCore {
    public long startTime;
    public ReportController controller;
}
