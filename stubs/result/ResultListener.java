// Stand-in for Firebase's analytics-connector event listener interface.
package result;

import android.os.Bundle;

public interface ResultListener {
    void onEventLogged(Bundle bundle);
}
