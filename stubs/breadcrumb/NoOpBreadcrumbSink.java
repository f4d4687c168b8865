// Stand-in for Crashlytics' DisabledBreadcrumbSource.
package breadcrumb;

import installer.BreadcrumbLogger;

public class NoOpBreadcrumbSink implements BreadcrumbSink {
    /**
     * Crashlytics' disabled source logs that the handler could not be registered; this stub does
     * nothing.
     */
    @Override
    public void attachReceiver(BreadcrumbLogger handler) {
    }
}
