/*
 * Caches one boolean from the store's SharedPreferences under a key that must be non-empty; the
 * file is read on the first get only, and writes go to both the file and the cache.
 */
package analytics;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.SdkHelpers;

public final class BooleanPreference {
    public final boolean defaultValue;
    public final String key;
    public boolean loaded;
    public final PreferenceStore store;
    public boolean value;

    public BooleanPreference(PreferenceStore preferenceStore, String key, boolean defaultValue) {
        this.store = preferenceStore;
        SdkHelpers.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        // The loaded flag is set before the read, so later calls return the cached field even if
        // the file changes by another path.
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.store.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = this.store.getPreferences().edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        // apply() commits to disk asynchronously, so the cache is updated here so that the next
        // getValue sees the new value at once.
        this.value = value;
    }
}
