/*
 * Handles clicks on the settings screen's action buttons, choosing what to do from the action code
 * fixed at construction. Codes 0 and 1 show a dialog through Cache.show whose button carries a new
 * listener of this class with code 7 or 6, so steps chain. Code 0 leads to 7, which shows a
 * confirmation message whose button carries code 8. Code 8, the default branch, copies the
 * database file into a timestamped backup file, starts a media scan of it and reports the outcome
 * in an OK dialog. Other codes finish the activity, open a store or policy page, or post a delayed
 * action.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import app.cache.Cache;
import app.core.ColorPalette;
import app.env.ComponentRegistry;
import app.media.MediaScanCallback;
import app.resources.StringIds;
import app.util.DelayedAction;

import countdown.events.AProperty;

import installer.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 8 and every code above 7 fall to the backup copy.
     */
    public final int action;
    /**
     * Activity that owns the dialogs; it also serves as the Context for intents, strings, file
     * paths and the database path.
     */
    public final AProperty property;

    public ActionClickListener4(AProperty property, int action) {
        this.action = action;
        this.property = property;
    }

    @Override
    public final void onClick(View v) {
        final AProperty property = this.property;
        switch (action) {
            case 0: {
                // This button is handed to Cache.show; clicking it runs step 7, which asks for
                // confirmation before any backup is written.
                Button confirmButton = new Button(property);
                confirmButton.setOnClickListener(new ActionClickListener4(property, 7));
                ComponentRegistry registry = property.getSharedState();
                Cache buffer = registry.backupBuffers;
                // The registry's buffer is created on first use and stored back, so later clicks
                // reuse the same instance.
                if (registry.backupBuffers == null) {
                    buffer = new Cache(15);
                    registry.backupBuffers = buffer;
                }
                Cache.show(property, 1001, confirmButton);
                return;
            }
            case 1: {
                Button loadButton = new Button(property);
                // Code 6, run when the shown button is clicked, posts DelayedAction after 25 ms.
                loadButton.setOnClickListener(new ActionClickListener4(property, 6));
                ComponentRegistry registry = property.getSharedState();
                Cache buffer = registry.backupBuffers;
                if (registry.backupBuffers == null) {
                    buffer = new Cache(15);
                    registry.backupBuffers = buffer;
                }
                Cache.show(property, 1000, loadButton);
                return;
            }
            case 2: {
                property.finish();
                return;
            }
            case 3: {
                Intent intent = new Intent("android.intent.action.VIEW");
                ComponentRegistry registry = property.getSharedState();
                // Throws NullPointerException when the registry has no settings store, so the
                // intent is then never started; case 5 repeats this same work.
                Objects.requireNonNull(registry.getSettingsStore());
                intent.setData(Uri.parse("market://details?id=countdown.calendar"));
                property.startActivity(intent);
                return;
            }
            case 4: {
                Intent intent = new Intent("android.intent.action.VIEW");
                // Any app that handles VIEW for http links opens the policy page.
                intent.setData(Uri.parse("http://app-docs.example/documentation/countdown_calendar/policy/pro/privacy_policy.html"));
                property.startActivity(intent);
                return;
            }
            case 5: {
                Intent intent = new Intent("android.intent.action.VIEW");
                ComponentRegistry registry = property.getSharedState();
                Objects.requireNonNull(registry.getSettingsStore());
                intent.setData(Uri.parse("market://details?id=countdown.calendar"));
                property.startActivity(intent);
                return;
            }
            case 6: {
                // A Handler made with no arguments binds to the calling thread's Looper, so this
                // must run on a thread that has one, such as the UI thread that delivers clicks.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedAction(2, property), 25L);
                return;
            }
            case 7: {
                Button confirmButton = new Button(property);
                // Code 8 reaches the default branch, where the backup is actually written.
                confirmButton.setOnClickListener(new ActionClickListener4(property, 8));
                TimeHelper builder = new TimeHelper(property.getSharedState());
                builder.showMessageDialog(property, StringIds.create_a_backup_copy, confirmButton);
                return;
            }
            default: {
                // Copy the database file into the backup folder
                ColorPalette backup = new ColorPalette(16);
                ComponentRegistry registry = property.getSharedState();
                // Holds the path shown to the user, later prefixed with the success text; any
                // failure replaces it with the storage error text.
                String message = null;
                try {
                    // A null registry skips the copy and goes straight to the error message.
                    if (registry != null) {
                        ColorPalette.ensureBackupDir(property);
                        // The kk pattern gives hours 1 to 24, so a copy made at 00:05:09 gets the
                        // suffix --24-05-09; the hyphens keep colons and spaces out of the file
                        // name.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd--kk-mm-ss", Locale.getDefault());
                        String safeTimestamp = dateFormat.format(new Date());
                        String fileName = "cc-" + safeTimestamp + ".bck";
                        String storagePath;
                        // With scoped storage the message drops everything before Android/data/.
                        // For example, /storage/emulated/0/Android/data/x/files/Backup/cc-….bck is
                        // shown as Android/data/x/files/Backup/cc-….bck. Because the test is index
                        // > 0, a path that starts with /Android/data/ is shown whole.
                        if (TimeHelper.isScopedStorageAvailable()) {
                            storagePath = TimeHelper.getStoragePath(property) + "/Backup/" + fileName;
                            int dataIndex = storagePath.indexOf("/Android/data/");
                            message = dataIndex > 0 ? storagePath.substring(dataIndex + 1) : storagePath;
                        } else {
                            // Status 0 selects external storage, and the message then shows the
                            // path relative to its root; otherwise the app's private files folder
                            // is used and its full path is prepended.
                            boolean accessible = DeviceInfo.getStorageStatus() == 0;
                            File storageDir = accessible ? Environment.getExternalStorageDirectory() : property.getFilesDir();
                            String rootPath = storageDir.toString();
                            storagePath = rootPath + "/CountdownCalendar/Backup/" + fileName;
                            StringBuilder headerBuilder = new StringBuilder().append(accessible ? "" : (rootPath + "/"));
                            headerBuilder.append("CountdownCalendar/Backup/").append(fileName);
                            message = headerBuilder.toString();
                        }
                        // The source is the SQLite database named CountdownCalendar in the app's
                        // database folder.
                        File databaseFile = property.getDatabasePath("CountdownCalendar");
                        String source = databaseFile.getPath();
                        File sourceFile = new File(source);
                        // FileOutputStream creates no missing folders. A missing Backup folder
                        // throws here and reports the storage error; both streams are closed.
                        try (FileInputStream input = new FileInputStream(sourceFile);
                             OutputStream output = new FileOutputStream(storagePath)) {
                            // Copies 1 KB at a time; read returns -1 at end of file, which ends
                            // the loop.
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = input.read(buffer)) > 0) {
                                output.write(buffer, 0, bytesRead);
                            }
                            output.flush();
                        }
                        // Any earlier scanner is disconnected before it is replaced, so only one
                        // connection is kept.
                        MediaScannerConnection existingConnection = backup.scanner;
                        if (existingConnection != null) {
                            existingConnection.disconnect();
                        }
                        backup.scanner = null;
                        try {
                            // A failure to start the scan is only logged and does not turn a
                            // finished copy into an error message.
                            MediaScannerConnection newConnection = new MediaScannerConnection(property, new MediaScanCallback(2, backup, storagePath));
                            backup.scanner = newConnection;
                            newConnection.connect();
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        // Reached only after the copy completed, so the shown path gets the
                        // success prefix.
                        String prefix = property.getString(StringIds.file_successfully_saved_in_the_folder);
                        message = prefix + " " + message;
                    } else {
                        message = property.getString(StringIds.an_error_occurred_while_saving_the_file_check_the_flash_card);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    message = property.getString(StringIds.an_error_occurred_while_saving_the_file_check_the_flash_card);
                }
                if (message != null) {
                    TimeHelper builder = new TimeHelper(property.getSharedState());
                    builder.showOkDialog(property, message, null);
                }
            }
        }
    }
}
