/*
 * Handles the text-format spinner. A valid position that differs from AppConstants.textFormat is
 * stored there and replaces the FORMAT_TEXT row in the Settings table. Settings are then reloaded
 * and the activity's views refreshed.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseSession;
import app.env.ComponentRegistry;
import app.model2.SettingKey;
import app.storage.SettingsTable;

import countdown.events.AProperty;

public final class FormatSelectListener implements AdapterView.OnItemSelectedListener {
    public final AProperty property;
    /**
     * Only its length is used, as the upper bound for valid positions.
     */
    public final int[] values;

    public FormatSelectListener(AProperty property, int[] values) {
        this.property = property;
        this.values = values;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        // Positions outside the array are ignored.
        if (position < this.values.length && position >= 0) {
            int current = AppConstants.textFormat;
            // Choosing the format already in use writes nothing and refreshes nothing.
            if (current == position) {
                return;
            }
            AppConstants.textFormat = position;
            SettingKey key = SettingKey.FORMAT_TEXT;
            Integer newValue = Integer.valueOf(position);
            AProperty property = this.property;
            ComponentRegistry registry = property.getSharedState();
            DatabaseSession session = new DatabaseSession(property, registry);
            try {
                SettingsTable table = session.getSettingsTable();
                Integer kindCode = key.code;
                if (kindCode != null) {
                    SQLiteDatabase database = table.database;
                    // Deleting the kind's rows before the insert leaves a single row for this
                    // setting.
                    database.delete("Settings", "kind_id='" + kindCode + "'", null);
                    if (kindCode != null) {
                        ContentValues values = new ContentValues();
                        values.put("kind_id", kindCode);
                        values.put("value", newValue);
                        values.put("value_str", (String) null);
                        database.insert("Settings", null, values);
                    }
                }
                // Reloads settings after the write so they hold the new value before the views
                // refresh.
                session.getSettingsTable().loadSettings();
            } finally {
                // The session is closed even when the write throws; in that case the views are not
                // refreshed.
                session.close();
            }
            property.refreshViews();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapter) {
    }
}
