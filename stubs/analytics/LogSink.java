// Stand-in for Crashlytics' analytics breadcrumb handler interface.
package analytics;

import android.os.Bundle;

public interface LogSink {
    void logBreadcrumb(Bundle bundle, String name);
}
