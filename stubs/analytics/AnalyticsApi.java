// Stand-in for the measurement SDK's AppMeasurementSdk interface: only the members this code calls.
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsApi {
    String getAppId();

    void setUserId(String id);

    String getCurrentScreen();

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void clearUserProperty(String name);

    int getMaxUserProperties(String origin);

    String getGmpAppId();

    void setDefaultParameters(Bundle params);

    void logEvent(String origin, String name, Bundle params);

    void setConditionalProperty(String origin, String name, Bundle params);

    long generateEventId();

    String getScreenClass();

    List getConditionalProperties(String origin, String prefix);
}
