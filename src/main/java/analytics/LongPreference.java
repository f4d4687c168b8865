/*
 * Caches one long from the store's SharedPreferences under a key that must be non-empty; the file
 * is read on the first get only, and writes update both the file and the cache.
 */
package analytics;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.SdkHelpers;

public final class LongPreference {
    public final long defaultValue;
    public final String key;
    public boolean loaded;
    public final PreferenceStore store;
    public long value;

    public LongPreference(PreferenceStore preferenceStore, String key, long defaultValue) {
        this.store = preferenceStore;
        SdkHelpers.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // The file is read once, and the default applies when the key is absent; later reads come
        // from the field.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.store.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor editor = this.store.getPreferences().edit();
        editor.putLong(this.key, value);
        editor.apply();
        // apply() writes to disk asynchronously, so the cache is set here so that the new value is
        // visible to the next getValue at once.
        this.value = value;
    }
}
