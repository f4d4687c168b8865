// Stand-in for appcompat's MenuBuilder: only the members this code uses.
package menu;

import android.content.Context;

public class MenuModel {
    public int defaultShowAsAction;
    public MenuCallback callback;

    public MenuModel(Context context) {
    }

    /**
     * Empty here; MenuBuilder defers change notifications until resumed.
     */
    public void suspendItemUpdates() {
    }

    public void resumeItemUpdates() {
    }
}
