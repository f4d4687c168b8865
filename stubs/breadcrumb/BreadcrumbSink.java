// Stand-in for Crashlytics' BreadcrumbSource.
package breadcrumb;

import installer.BreadcrumbLogger;

public interface BreadcrumbSink {
    void attachReceiver(BreadcrumbLogger handler);
}
