/*
 * Handles the three display spinners of the settings activity, chosen by the index given at
 * construction. Each branch checks the position against its option list and skips all work when
 * the matching AppConstants value is unchanged. Otherwise it updates that value, replaces the
 * setting's row in the Settings table, reloads settings and refreshes the activity's views. The
 * font and size branches open their own CountdownDatabaseHelper and set the label beside the
 * spinner. The date branch uses a DatabaseSession and clears the cached date format.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseSession;
import app.model2.SettingKey;
import app.storage.CountdownDatabaseHelper;
import app.storage.SettingsTable;

import countdown.events.AProperty;

public final class SettingSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * 0 selects the font branch, 1 the text-size branch, and any other value the date-format
     * branch.
     */
    public final int index;
    public final AProperty property;

    public SettingSelectListener(AProperty property, int index) {
        this.index = index;
        this.property = property;
    }

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        int selector = this.index;
        AProperty property = this.property;
        switch (selector) {
            case 0: {
                // The font labels array bounds the position and also supplies the label text set
                // after the change.
                if (position < property.textFontOptions.length && position >= 0) {
                    boolean useAppFont = true;
                    // Only position 1 turns the app font off. The stored value is the raw
                    // position, not the flag.
                    if (position == 1) {
                        useAppFont = false;
                    }
                    // The flag is compared, not the position, so choosing position 2 while the app
                    // font is on writes nothing, even if position 0 is the stored value.
                    if (AppConstants.useAppFont != useAppFont) {
                        AppConstants.useAppFont = useAppFont;
                        SettingKey key = SettingKey.TEXT_FONT;
                        Integer newValue = Integer.valueOf(position);
                        property.getSharedState();
                        SQLiteOpenHelper helper = new CountdownDatabaseHelper(property);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        SettingsTable table = new SettingsTable(database);
                        Integer code = key.code;
                        if (code != null) {
                            // Delete then insert leaves one row for the TEXT_FONT kind.
                            database.delete("Settings", "kind_id='" + code + "'", null);
                            ContentValues values = new ContentValues();
                            values.put("kind_id", code);
                            values.put("value", newValue);
                            values.put("value_str", (String) null);
                            database.insert("Settings", null, values);
                        }
                        // Reloads from the database just written, so cached settings match before
                        // the views refresh.
                        table.loadSettings();
                        if (database != null) {
                            database.close();
                        }
                        helper.close();
                        // The label shows the chosen option, for example textFontOptions[1] after
                        // the app font is turned off.
                        property.textFontValue.setText(property.textFontOptions[position]);
                        property.refreshViews();
                    }
                }
                return;
            }
            case 1: {
                // The chosen text size is kept in AppConstants.textSizeLevel, and the write is skipped
                // when it is unchanged.
                if (position < property.textSizeOptions.length && position >= 0 && AppConstants.textSizeLevel != position) {
                    AppConstants.textSizeLevel = position;
                    SettingKey key = SettingKey.TEXT_SIZE;
                    Integer newValue = Integer.valueOf(position);
                    property.getSharedState();
                    SQLiteOpenHelper helper = new CountdownDatabaseHelper(property);
                    SQLiteDatabase database = helper.getWritableDatabase();
                    SettingsTable table = new SettingsTable(database);
                    Integer code = key.code;
                    if (code != null) {
                        // Delete then insert leaves one row for the TEXT_SIZE kind.
                        database.delete("Settings", "kind_id='" + code + "'", null);
                        ContentValues values = new ContentValues();
                        values.put("kind_id", code);
                        values.put("value", newValue);
                        values.put("value_str", (String) null);
                        database.insert("Settings", null, values);
                    }
                    table.loadSettings();
                    if (database != null) {
                        database.close();
                    }
                    helper.close();
                    // Set after the settings reload, so the label and the refreshed views agree on
                    // the size.
                    property.textSizeValue.setText(property.textSizeOptions[position]);
                    property.refreshViews();
                }
                return;
            }
            default: {
                // The settings store's list of date formats bounds the position, so a position
                // beyond it is ignored.
                if (position < property.getSharedState().getSettingsStore().dateFormats.length && position >= 0
                        && AppConstants.dateFormatIndex != position) {
                    AppConstants.dateFormatIndex = position;
                    SettingKey key = SettingKey.FORMAT_DATE;
                    Integer newValue = Integer.valueOf(position);
                    DatabaseSession session = new DatabaseSession(property, property.getSharedState());
                    try {
                        SettingsTable table = session.getSettingsTable();
                        Integer code = key.code;
                        if (code != null) {
                            SQLiteDatabase database = table.database;
                            database.delete("Settings", "kind_id='" + code + "'", null);
                            ContentValues values = new ContentValues();
                            values.put("kind_id", code);
                            values.put("value", newValue);
                            values.put("value_str", (String) null);
                            database.insert("Settings", null, values);
                        }
                        // Cleared along with the index change, so the previous pattern is not
                        // reused.
                        AppConstants.dateFormat = null;
                        session.getSettingsTable().loadSettings();
                    } finally {
                        // Closed even when the write throws; the refresh then does not run.
                        session.close();
                    }
                    property.refreshViews();
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapter) {
    }
}
