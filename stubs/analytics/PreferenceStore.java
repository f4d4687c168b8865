// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

import android.content.SharedPreferences;

public class PreferenceStore {
    public LongPreference lastEngagementTime;
    public Object service;

    public SharedPreferences getPreferences() {
        return null;
    }
}
