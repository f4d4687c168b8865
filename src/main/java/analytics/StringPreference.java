/*
 * Serves two unrelated roles, depending on which constructor built it. Built from a
 * PreferenceStore and a non-empty key, it lazily caches one string preference, with null as the
 * default, and writes through with apply(). Built from a ClientContext, it instead holds an
 * AtomicReference and an AtomicMarkableReference wrapping a ChunkBuffer, and getValue and setValue
 * do not apply.
 */
package analytics;

import android.content.SharedPreferences;

import buffer.ChunkBuffer;
import client.ClientContext;

import com.google.android.gms.internal.measurement.SdkHelpers;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class StringPreference {
    /**
     * Holds the preference key in the first role, or the marked reference to the ChunkBuffer in
     * the second.
     */
    public final Object cache;
    public final Object store;
    /**
     * Holds the cached string in the first role, or an AtomicReference starting at null in the
     * second.
     */
    public Serializable value;
    public boolean loaded;

    public StringPreference(PreferenceStore preferenceStore, String key) {
        this.store = preferenceStore;
        SdkHelpers.checkNotEmpty(key);
        this.cache = key;
    }

    public final String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            // The default is null, so an absent key gives null and is still cached, and later
            // calls do not reread it.
            this.value = ((PreferenceStore) this.store).getPreferences().getString((String) this.cache, null);
        }
        return (String) this.value;
    }

    /**
     * This works only when built from a PreferenceStore; with the ClientContext constructor the
     * casts here throw ClassCastException.
     */
    public final void setValue(String value) {
        SharedPreferences.Editor editor = ((PreferenceStore) this.store).getPreferences().edit();
        editor.putString((String) this.cache, value);
        editor.apply();
        this.value = value;
    }

    /**
     * loaded is used here as a mode flag instead of a read marker: it picks the ChunkBuffer size
     * and is kept in the field.
     */
    public StringPreference(ClientContext clientContext, boolean loaded) {
        this.store = clientContext;
        this.value = new AtomicReference(null);
        this.loaded = loaded;
        // The ChunkBuffer is built with 8192 when the flag is true, otherwise with 1024, and its
        // mark starts false.
        this.cache = new AtomicMarkableReference(new ChunkBuffer(loaded ? 8192 : 1024), false);
    }
}
