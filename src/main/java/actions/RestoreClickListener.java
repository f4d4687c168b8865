/*
 * One listener instance serves three kinds of click, told apart by the tag of the clicked view.
 * With no String or File tag, it rebuilds the list from sortedFiles. With a String tag (a row
 * button holding the file name), it locates the file and asks for confirmation. With a File tag
 * (the confirmation button), it runs restore. Because the same instance is set on every row button
 * and on the confirmation button, the flow loops back into onClick. ButtonClickListener also uses
 * findFile to locate files before deleting them.
 */
package actions;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;
import app.resources.StringIds;
import app.ui2.FileRow;
import countdown.events.backup.ARecovery_file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Fills the restore list with a row per backup file (newest first). A row's button asks for
 * confirmation; the confirm button copies that file over the database and clicks trigger.
 */
public final class RestoreClickListener implements View.OnClickListener {
    public final ARecovery_file activity;
    /**
     * The keys are the file names shown as rows, in the map's key order.
     */
    public final TreeMap<String, Calendar> sortedFiles;
    public final HashMap<String, Calendar> files;
    /**
     * Holds Long sizes by file name and is consulted only when storageFiles has no size for that
     * name.
     */
    public final HashMap fallbackFiles;
    /**
     * Holds Long sizes by file name and is checked before fallbackFiles.
     */
    public final HashMap storageFiles;
    /**
     * Handed to the success dialog after a restore completes.
     */
    public final Button trigger;

    public RestoreClickListener(ARecovery_file activity, TreeMap<String, Calendar> sortedFiles, HashMap<String, Calendar> files,
                                HashMap fallbackFiles, HashMap storageFiles, Button trigger) {
        this.activity = activity;
        this.sortedFiles = sortedFiles;
        this.files = files;
        this.fallbackFiles = fallbackFiles;
        this.storageFiles = storageFiles;
        this.trigger = trigger;
    }

    /**
     * The backup file of that name in the first backup folder that holds it, or null.
     */
    public static File findFile(ARecovery_file activity, String name) {
        // Candidate folders in search order. The scoped-storage slot is null when TimeHelper
        // reports scoped storage as unavailable.
        String[] dirs = {
                TimeHelper.isScopedStorageAvailable() ? TimeHelper.getStoragePath(activity) + "/Backup" : null,
                Environment.getExternalStorageDirectory() + "/CountdownCalendar/Backup",
                activity.getFilesDir() + "/CountdownCalendar/Backup"};
        for (String dir : dirs) {
            File file = new File(dir, name);
            // The null check skips the unavailable slot; without it, new File(null, name) would
            // give a path made from the name alone.
            if (dir != null && file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public final void onClick(View view) {
        // The tag decides which of the three roles this click plays.
        Object tag = view.getTag();
        if (tag instanceof String) {
            File file = findFile(activity, (String) tag);
            if (file == null) {
                return;
            }
            // A fresh button carries the File as its tag and uses this same listener, so
            // confirming the dialog re-enters onClick in the File branch.
            Button okButton = new Button(activity);
            okButton.setTag(file);
            okButton.setOnClickListener(this);
            new TimeHelper(activity.getHelper()).showQuestionDialogByResId(activity, StringIds.restore_the_database,
                    StringIds.during_import_the_application_base_will_be, okButton, null);
        } else if (tag instanceof File) {
            restore((File) tag);
        } else {
            // Any other tag, including none, clears the list before refilling it, so repeated
            // calls never duplicate rows.
            activity.layoutMain.removeAllViews();
            for (String name : sortedFiles.keySet()) {
                Long size = null;
                // A size missing from storageFiles falls back to fallbackFiles, and the row gets a
                // null size if neither map has one. For example, name a with storageFiles {a:
                // null} and fallbackFiles {a: 512} gives 512.
                if (storageFiles != null && storageFiles.get(name) != null) {
                    size = (Long) storageFiles.get(name);
                } else if (fallbackFiles != null) {
                    size = (Long) fallbackFiles.get(name);
                }
                Button rowButton = new Button(activity);
                rowButton.setTag(name);
                rowButton.setOnClickListener(this);
                FileRow row = new FileRow(activity, name, null, size, null, rowButton, false, activity.getHelper());
                activity.layoutMain.addView(row);
            }
        }
    }

    /**
     * Checks the backup's schema version and copies the file over the app database. It then clears
     * the cached lists and formats in AppConstants and reloads the settings, so later reads come
     * from the restored data.
     */
    public final void restore(File file) {
        TimeHelper helper = new TimeHelper(activity.getHelper());
        try {
            // The backup is opened read-only only to read its version; a file that is not a
            // database makes this throw and ends in the catch.
            SQLiteDatabase backup = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = backup.getVersion();
            backup.close();
            // Versions above 8 are refused before anything is written, so the current database
            // stays untouched. For example, version 9 shows the message and returns.
            if (version > 8) {
                helper.showOkDialog(activity, activity.getString(StringIds.this_base_is_only_compatible_with_a_later_version), null);
                return;
            }
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(activity.getDatabasePath("CountdownCalendar"));
            byte[] buffer = new byte[8192];
            int read;
            // Copies in chunks of 8192 bytes until read returns -1 at the end of the file.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            helper.showOkDialog(activity, e.getMessage(), null);
            return;
        }
        // Setting the cached lists to null makes the next reader load them again from the restored
        // file.
        AppConstants.eventList = null;
        AppConstants.groupList = null;
        AppConstants.repeatList = null;
        AppConstants.repeatParamList = null;
        AppConstants.settingList = null;
        // The restored settings are read as at start, with the formats and font built anew
        AppConstants.dateFormat = null;
        AppConstants.timeFormat = null;
        AppConstants.longDateFormat = null;
        AppConstants.appTypeface = null;
        helper.initializeSettings(activity, true);
        helper.showOkDialog(activity, activity.getString(StringIds.base_was_successful_recovery), trigger);
    }
}
