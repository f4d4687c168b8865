// Stand-in for Firebase's analytics event receiver interface.
package events;

import android.os.Bundle;

public interface EventReceiver {
    void onAnalyticsEvent(String event, Bundle bundle);
}
