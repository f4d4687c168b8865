/*
 * Reads rows of the Settings table as Setting objects and applies them to app-wide values in
 * AppConstants. findSettingByKind returns one setting for a kind. loadSettings reads all rows into
 * AppConstants.settingList and then maps each recognized SettingKey code to its AppConstants
 * field. Both rely on readSetting, which takes the positions of id, kind_id, value and value_str
 * from the columns projection.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import app.listeners.AppConstants;
import app.model2.Setting;
import app.model2.SettingKey;

public final class SettingsTable {

    public final SQLiteDatabase database;

    /**
     * Projection order that readSetting indexes: 0 is id, 1 is kind_id, 2 is value and 3 is
     * value_str.
     */
    public final String[] columns = new String[]{"id", "kind_id", "value", "value_str"};

    public SettingsTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * kindId and value become null for SQL NULL or the text "null" in any letter case, and the
     * Setting is still returned. valueStr is passed through as the raw string. A non-numeric id,
     * kind_id or value throws inside the try and yields null, so such a row is dropped rather than
     * half-read.
     */
    public static Setting readSetting(Cursor c) {
        try {

            // the id is parsed only so that a malformed row is rejected
            Integer id = c.getColumnCount() < 0 || c.getString(0) == null || c.getString(0).equalsIgnoreCase("null") ? null : Integer.parseInt(c.getString(0));
            Integer kindId = c.getColumnCount() > 0 && c.getString(1) != null && !c.getString(1).equalsIgnoreCase("null") ? Integer.parseInt(c.getString(1)) : null;
            Integer value = c.getColumnCount() > 1 && c.getString(2) != null && !c.getString(2).equalsIgnoreCase("null") ? Integer.parseInt(c.getString(2)) : null;

            String valueStr = c.getColumnCount() > 2 ? c.getString(3) : null;

            return new Setting(kindId, value, valueStr);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final Setting findSettingByKind(Integer kindId) {
        if (kindId == null) {
            return null;
        }

        Setting setting = null;

        // Only the first matching row is read; if a kind has duplicate rows, the rest are ignored.
        Cursor c = this.database.query("Settings", columns, "kind_id='" + kindId + "'", null, null, null, null);

        if (c.moveToNext()) {
            setting = readSetting(c);
        }

        c.close();

        return setting;
    }

    /**
     * Reloads the cache and applies each known kind to AppConstants. keepScreenOn is cleared first,
     * so it ends true only if some ALWAYS_ON row holds 1. With an empty table, nothing else
     * changes.
     */
    public final void loadSettings() {
        Cursor c = this.database.query("Settings", columns, null, null, null, null, null);

        ArrayList settings = new ArrayList();

        while (c.moveToNext()) {
            Setting setting = readSetting(c);

            if (setting != null) {
                settings.add(setting);
            }
        }

        AppConstants.settingList = settings;

        c.close();

        AppConstants.keepScreenOn = false;

        if (AppConstants.settingList == null) {
            AppConstants.settingList = new ArrayList();
        }

        if (AppConstants.settingList.size() == 0) {
            return;
        }

        if (AppConstants.settingList == null) {
            AppConstants.settingList = new ArrayList();
        }

        // Walks from the last row to the first, so when several rows share a kind, the one nearest
        // the start of the list is applied last and wins. For example, LANGUAGE rows holding 2 and
        // then 5 set languageCode to 5 and then to 2.
        int i = AppConstants.settingList.size() - 1;

        while (i > -1) {

            if (AppConstants.settingList == null) {
                AppConstants.settingList = new ArrayList();
            }

            Setting setting = (Setting) AppConstants.settingList.get(i);

            // Rows without a kind are skipped, and a kind that matches no SettingKey code changes
            // nothing.
            if (setting != null && setting.kindId != null) {

                if (setting.kindId.equals(SettingKey.FORMAT_TEXT.code)) {
                    if (setting.value != null) {
                        AppConstants.textFormat = setting.value;
                    }
                } else if (setting.kindId.equals(SettingKey.LANGUAGE.code)) {
                    // LANGUAGE, FORMAT_TIME and FORMAT_DATE ignore negative values and keep the
                    // previous setting. FORMAT_TEXT, TEXT_FONT and TEXT_SIZE accept any non-null
                    // value.
                    if (setting.value != null && setting.value >= 0) {
                        AppConstants.languageCode = setting.value;
                    }
                } else if (setting.kindId.equals(SettingKey.FORMAT_TIME.code)) {
                    if (setting.value != null && setting.value >= 0) {
                        // Only 0 selects the 24-hour clock; any other non-negative value selects 12-hour.
                        AppConstants.use24HourClock = setting.value.equals(0);
                    }
                } else if (setting.kindId.equals(SettingKey.FORMAT_DATE.code)) {
                    if (setting.value != null && setting.value >= 0) {
                        AppConstants.dateFormatIndex = setting.value;
                    }
                } else if (setting.kindId.equals(SettingKey.ALWAYS_ON.code)) {
                    // With duplicate rows, one ALWAYS_ON row holding 1 is enough, because a later
                    // row holding 0 does not clear keepScreenOn again.
                    if (setting.value != null && setting.value.equals(1)) {
                        AppConstants.keepScreenOn = true;
                    }
                } else if (setting.kindId.equals(SettingKey.TEXT_FONT.code)) {
                    if (setting.value != null) {
                        // Only 1 switches the app font off (default font); every other value switches it on.
                        AppConstants.useAppFont = !setting.value.equals(1);
                    }
                } else if (setting.kindId.equals(SettingKey.TEXT_SIZE.code)) {
                    if (setting.value != null) {
                        AppConstants.textSizeLevel = setting.value;
                    }
                }

            }

            i -= 1;
        }
    }
}
