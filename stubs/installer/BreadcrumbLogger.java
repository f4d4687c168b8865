// Stand-in for Crashlytics' BreadcrumbHandler: only the members this code uses.
package installer;

public class BreadcrumbLogger {
    public CrashCore core;
}
