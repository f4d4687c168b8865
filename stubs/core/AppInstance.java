// Stand-in for FirebaseApp: only the members this code uses.
package core;

import android.content.Context;

public class AppInstance {
    public Context context;

    public void verify() {
    }

    public String getStorageKey() {
        return null;
    }
}
