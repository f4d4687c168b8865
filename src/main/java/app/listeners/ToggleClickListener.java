/*
 * Routes clicks on the settings rows. Codes 0 to 4 call performClick on the matching spinner field
 * of the activity. Code 5 and any other code each flip a boolean in AppConstants and swap the
 * button's icon to match the new state. Both toggles then replace the setting's row in the
 * Settings table, reload settings and refresh the activity's views.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.DatabaseSession;
import app.model2.SettingKey;
import app.resources.DrawableIds;
import app.storage.SettingsTable;

import countdown.events.AProperty;

public final class ToggleClickListener implements View.OnClickListener {
    /**
     * 0 to 4 select a spinner, 5 the clock-format toggle, and any other value the keep-screen-on
     * toggle.
     */
    public final int action;
    public final AProperty property;

    public ToggleClickListener(AProperty property, int action) {
        this.action = action;
        this.property = property;
    }

    @Override
    public final void onClick(View view) {
        AProperty property = this.property;
        switch (action) {
            case 0: {
                property.formatTextSpinner.performClick();
                return;
            }
            case 1: {
                property.dateFormatSpinner.performClick();
                return;
            }
            case 2: {
                property.textFontSpinner.performClick();
                return;
            }
            case 3: {
                property.textSizeSpinner.performClick();
                return;
            }
            case 4: {
                property.languageSpinner.performClick();
                return;
            }
            case 5: {
                // XOR with true flips the flag and assigns the new value to enabled; for example
                // false becomes true and the 24-hour icon is shown.
                boolean enabled = AppConstants.use24HourClock ^= true;
                TimeHelper.applyBackground(property, property.timeFormatButton,
                        enabled ? DrawableIds.ic_menu_toggle_time_24 : DrawableIds.ic_menu_toggle_time_12);
                SettingKey key = SettingKey.FORMAT_TIME;
                // Stored value is inverted: 1 when use24HourClock is false (12-hour icon), 0 when true
                // (24-hour icon).
                Integer newValue = !AppConstants.use24HourClock ? 1 : 0;
                DatabaseSession session = new DatabaseSession(property, property.getSharedState());
                try {
                    SettingsTable table = session.getSettingsTable();
                    Integer kindCode = key.code;
                    if (kindCode != null) {
                        SQLiteDatabase database = table.database;
                        // Delete then insert leaves a single row for this kind; a null code skips
                        // the write, but settings are still reloaded.
                        database.delete("Settings", "kind_id='" + kindCode + "'", null);
                        ContentValues values = new ContentValues();
                        values.put("kind_id", kindCode);
                        values.put("value", newValue);
                        values.put("value_str", (String) null);
                        database.insert("Settings", null, values);
                    }
                    // Cleared with the flag change, so the previous time pattern is not reused.
                    AppConstants.timeFormat = null;
                    session.getSettingsTable().loadSettings();
                } finally {
                    // Closed even when the write throws, in which case the views are not
                    // refreshed.
                    session.close();
                }
                property.refreshViews();
                return;
            }
            default: {
                // Flips keepScreenOn in the same way; the icon shows the state after the flip.
                boolean enabled = AppConstants.keepScreenOn ^= true;
                TimeHelper.applyBackground(property, property.alwaysOnButton,
                        enabled ? DrawableIds.ic_menu_toggle_on : DrawableIds.ic_menu_toggle_off);
                SettingKey key = SettingKey.ALWAYS_ON;
                // Stored directly: 1 when keepScreenOn is on, 0 when off.
                Integer newValue = AppConstants.keepScreenOn ? 1 : 0;
                DatabaseSession session = new DatabaseSession(property, property.getSharedState());
                try {
                    SettingsTable table = session.getSettingsTable();
                    Integer kindCode = key.code;
                    if (kindCode != null) {
                        SQLiteDatabase database = table.database;
                        database.delete("Settings", "kind_id='" + kindCode + "'", null);
                        ContentValues values = new ContentValues();
                        values.put("kind_id", kindCode);
                        values.put("value", newValue);
                        values.put("value_str", (String) null);
                        database.insert("Settings", null, values);
                    }
                    session.getSettingsTable().loadSettings();
                } finally {
                    // Closed even when the write throws; the refresh is then skipped.
                    session.close();
                }
                property.refreshViews();
                return;
            }
        }
    }
}
