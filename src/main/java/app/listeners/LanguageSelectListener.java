/*
 * Handles the language spinner. A selected Language whose code differs from
 * AppConstants.languageCode becomes the new language, and the cached typeface and long date format
 * are cleared. The LANGUAGE row in the Settings table is replaced, then settings are reloaded and
 * the activity's views refreshed.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseSession;
import app.env.ComponentRegistry;
import app.storage.SettingsTable;
import app.model2.SettingKey;

import countdown.events.AProperty;

public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final AProperty property;
    /**
     * Bounds the valid positions; options must be at least as long, because the same position
     * indexes it.
     */
    public final String[] labels;
    public final Language[] options;

    public LanguageSelectListener(AProperty property, String[] labels, Language[] options) {
        this.property = property;
        this.labels = labels;
        this.options = options;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        if (position < this.labels.length && position >= 0) {
            // The position maps to options by index, so position 2 selects options[2].
            Language selection = this.options[position];
            int currentCode = AppConstants.languageCode;
            int selectedCode = selection.code;
            if (currentCode == selectedCode) {
                return;
            }
            AppConstants.languageCode = selectedCode;
            // Cleared together with the code change, so values cached under the previous language
            // are not reused.
            AppConstants.appTypeface = null;
            AppConstants.longDateFormat = null;
            AProperty property = this.property;
            ComponentRegistry registry = property.getSharedState();
            DatabaseSession session = new DatabaseSession(property, registry);
            try {
                SettingsTable table = session.getSettingsTable();
                Integer kindCode = SettingKey.LANGUAGE.code;
                // The stored value is the Language's code, not the spinner position.
                Integer newValue = AppConstants.languageCode;
                // Replace the stored value of this setting
                if (kindCode != null) {
                    SQLiteDatabase database = table.database;
                    // Deleting first leaves one row for this setting kind after the insert.
                    database.delete("Settings", "kind_id='" + kindCode + "'", null);
                    if (kindCode != null) {
                        ContentValues values = new ContentValues();
                        values.put("kind_id", kindCode);
                        values.put("value", newValue);
                        values.put("value_str", (String) null);
                        database.insert("Settings", null, values);
                    }
                }
                session.getSettingsTable().loadSettings();
            } finally {
                // Closed even when the write throws; the views are then not refreshed.
                session.close();
            }
            property.refreshViews();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapter) {
    }
}
