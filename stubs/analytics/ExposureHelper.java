// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.os.Bundle;

public class ExposureHelper {
    public Bundle setActionDefaultEventParams(boolean enableIfNeeded) {
        return null;
    }
}
