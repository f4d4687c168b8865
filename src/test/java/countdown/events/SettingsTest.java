/*
 * Drives the settings screen under Robolectric, opened through a row of the main screen's drawer.
 * The tests check that chosen settings land in the Settings table and come back once the statics
 * are reset and caches cleared. They also check that a backup is a readable copy of the database,
 * that restoring it drops later events and formats, and that a too-new backup is refused while
 * checked backups can be deleted. The static helpers are shared steps. question and ok act on the
 * last dialog Robolectric shows, so each must follow the click that raises that dialog.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui2.ActionRow;
import app.ui2.FileRow;

import countdown.events.backup.ARecovery_file;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J21-J23: the settings screen from the drawer, backup to a file, restore from it and delete backups. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same session rule is declared by the other test classes here.
     */
    @Rule
    public final ExternalResource session = Launch.session();

    /** The settings live in statics that outlast a test; a new process starts from these values. */
    @After
    public void defaults() {
        // defaults() is also called in the middle of settingsAreStoredAndSurviveARestart, so after
        // Launch.end the test must still be able to call Launch.main again.
        Launch.end();
        // These must be the values a fresh start sets: the restart check proves the table was read
        // only if the statics begin from them.
        AppConstants.textFormat = 0;
        AppConstants.languageCode = 0;
        AppConstants.use24HourClock = true;
        AppConstants.dateFormatIndex = 1;
        AppConstants.keepScreenOn = false;
        AppConstants.useAppFont = true;
        AppConstants.textSizeLevel = 1;
        // The formatters are nulled so the next start does not see the ones built during this
        // test.
        AppConstants.dateFormat = null;
        AppConstants.timeFormat = null;
        AppConstants.longDateFormat = null;
        AppConstants.appTypeface = null;
    }

    @Test
    public void settingsAreStoredAndSurviveARestart() {
        AMain main = Launch.main().get();
        AProperty property = settings(main);
        // The format, date and size positions differ from the indices defaults() restores (3 vs 0,
        // 2 vs 1, 2 vs 1), so seeing them after the restart proves they came from the table.
        select(property.formatTextSpinner, 3);
        select(property.dateFormatSpinner, 2);
        select(property.textFontSpinner, 1);
        select(property.textSizeSpinner, 2);
        // The language is found by its label rather than by a fixed position.
        for (int i = 0; i < property.languageSpinner.getCount(); i++) {
            if ("Deutsch".equals(property.languageSpinner.getItemAtPosition(i))) {
                select(property.languageSpinner, i);
            }
        }
        // The first start took the device's 12 h clock; the toggle makes it 24 h
        property.timeFormatButton.performClick();
        property.alwaysOnButton.performClick();
        // Rows of kind 6 are left out, and the rest are read as kind=value in kind order, so the
        // one string fixes both which kinds are stored and their values.
        assertEquals("[0=3, 7=8, 8=0, 9=2, 10=1, 11=1, 12=2]",
                FirstStartTest.column("select kind_id || '=' || value from Settings where kind_id <> 6 order by kind_id").toString());

        // A new process starts with the statics' own values and reads the Settings table
        defaults();
        Launch.clearCaches();
        main = Launch.main().get();
        // The keep-screen-on choice from the earlier click must reach the new main screen's event
        // list.
        assertTrue(main.eventList.getKeepScreenOn());
        property = settings(main);
        // Each setting is checked through the label the screen shows for it: format index 3 shows
        // mode_format_4, and size 2 shows big.
        assertEquals(property.getString(StringIds.mode_format_4), property.formatText.getText().toString());
        assertEquals(property.getString(StringIds.from_the_device), property.textFontValue.getText().toString());
        assertEquals(property.getString(StringIds.big), property.textSizeValue.getText().toString());
        assertEquals("Deutsch", property.languageValue.getText().toString());
        assertEquals(2, property.dateFormatSpinner.getSelectedItemPosition());

        // Both buttons only start viewer activities, so the test reads the recorded intents
        // instead of following them.
        property.ratingButton.performClick();
        assertEquals("market://details?id=countdown.calendar", shadowOf(property).getNextStartedActivity().getDataString());
        property.privacyPolicyButton.performClick();
        assertEquals("http", shadowOf(property).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void backupWritesTheDatabaseToADatedFile() {
        AMain main = Launch.main().get();
        AProperty property = settings(main);
        File backup = backup(property);
        // Only the shape of the name is checked: cc-, then four, two and two digits, two dashes,
        // three pairs of digits, and .bck.
        assertTrue(backup.getName().matches("cc-\\d{4}-\\d\\d-\\d\\d--\\d\\d-\\d\\d-\\d\\d\\.bck"));
        // The backup question names the file inside the Backup folder, the same folder backup()
        // lists.
        assertTrue(question().contains("Backup/" + backup.getName()));
        // Opening the copy as a database proves it is a whole SQLite file; it holds the four Event
        // rows that the live base holds in aNewerBaseIsRefusedAndCheckedBackupsAreDeleted.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(4, copy.rawQuery("select title from Event", null).getCount());
        copy.close();
    }

    @Test
    public void restoreReplacesTheDatabaseAndTheListShowsItsEvents() {
        // The controller is kept because a later pause and resume is how the test gets the list
        // reloaded.
        ActivityController<AMain> controller = Launch.main();
        AMain main = controller.get();
        // The All tab is opened first so that before holds every event title.
        main.findViewById(R.id.cca_ll_tab_all).performClick();
        Launch.idle(500);
        List<String> before = MainScreenTest.titles(main);
        // Formatting time 0 with both formatters gives a fingerprint of the date and time formats
        // in use, compared again after the restore.
        String formats = AppConstants.dateFormat.format(0L) + AppConstants.timeFormat.format(0L);
        AProperty property = settings(main);
        String shown = property.dateFormatText.getText().toString();
        backup(property);
        // Other date and time formats chosen after the backup
        select(property.dateFormatSpinner, property.dateFormatSpinner.getSelectedItemPosition() == 2 ? 3 : 2);
        // The clock toggle changes the time format as well.
        property.timeFormatButton.performClick();

        // An event added after the backup
        main.findViewById(R.id.cca_ll_add).performClick();
        AddEventActivity add = Launch.start(AddEventActivity.class, shadowOf(main).getNextStartedActivity()).get();
        ((EditText) add.findViewById(R.id.aea_et_title)).setText("Dentist");
        add.findViewById(R.id.aea_ll_ok).performClick();
        Launch.idle(200);
        // The new event is checked first in the table and then, after a pause and resume, in the
        // list, so before the restore both the data and the view hold it.
        assertEquals(1, FirstStartTest.column("select title from Event where title = 'Dentist'").size());
        controller.pause().resume();
        Launch.idle(500);
        assertTrue(MainScreenTest.titles(main).contains("Dentist"));

        ARecovery_file recovery = restoreScreen(property);
        // There is only one backup, so the recovery screen lists one row.
        assertEquals(1, recovery.layoutMain.getChildCount());
        ((FileRow) recovery.layoutMain.getChildAt(0)).getChildAt(1).performClick();
        // The first OK confirms the restore; the next dialog reports success, and its OK closes
        // the recovery screen.
        ok();
        assertEquals(property.getString(StringIds.base_was_successful_recovery), question());
        ok();
        assertTrue(recovery.isFinishing());
        // The recovery screen was started for a result; handing its result back by hand is what
        // makes the settings screen finish.
        ShadowActivity.IntentForResult request = shadowOf(property).getNextStartedActivityForResult();
        shadowOf(property).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(recovery).getResultIntent());
        assertTrue(property.isFinishing());

        // Dentist is gone from the table because the restored file was written before it was
        // added.
        assertEquals(0, FirstStartTest.column("select title from Event where title = 'Dentist'").size());
        controller.pause().resume();
        Launch.idle(500);
        assertEquals(before, MainScreenTest.titles(main));
        // The list and the settings screen use the restored formats
        assertEquals(formats, AppConstants.dateFormat.format(0L) + AppConstants.timeFormat.format(0L));
        assertEquals(shown, settings(main).dateFormatText.getText().toString());
    }

    @Test
    public void aNewerBaseIsRefusedAndCheckedBackupsAreDeleted() throws Exception {
        AMain main = Launch.main().get();
        AProperty property = settings(main);
        File older = backup(property);
        // A second file goes in the same folder, with a later stamp in its name; its version is
        // set above what the restore accepts, as the refusal below shows.
        File newer = new File(older.getParentFile(), "cc-2099-01-02--03-04-05.bck");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(newer, null);
        db.setVersion(9);
        db.close();

        // Newest first
        ARecovery_file recovery = restoreScreen(property);
        FileRow row = (FileRow) recovery.layoutMain.getChildAt(0);
        assertEquals(newer.getName(), row.title);
        assertEquals(older.getName(), ((FileRow) recovery.layoutMain.getChildAt(1)).title);
        // Starts a restore of the newer file, listed first.
        row.getChildAt(1).performClick();
        ok();
        assertEquals(property.getString(StringIds.this_base_is_only_compatible_with_a_later_version), question());
        // The refusal dialog hides its Cancel button, leaving only OK, and the live base keeps its
        // four events.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(ViewIds.ve_btn_cancel).getVisibility());
        assertEquals(4, FirstStartTest.column("select title from Event").size());

        // The remove bar appears only once a row is checked.
        assertEquals(View.GONE, recovery.layoutRemove.getVisibility());
        row.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, recovery.layoutRemove.getVisibility());
        // Only the checked file is deleted, and its row leaves the list, so one row remains.
        recovery.layoutRemove.performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, recovery.layoutMain.getChildCount());
    }

    /** Clicks the drawer's Settings row and starts the screen it asks for. */
    static AProperty settings(AMain main) {
        GridView grid = main.navigationDrawer.gridView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The Settings row is found by its rowType, not its position, and the loop clicks
            // every row of that type.
            if (((ActionRow) grid.getChildAt(i)).rowType == 2) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
            }
        }
        // Robolectric records a startActivity call without starting the activity, so the helper
        // starts the recorded intent itself.
        AProperty property = Launch.start(AProperty.class, shadowOf(main).getNextStartedActivity()).get();
        Launch.idle(100);
        return property;
    }

    /** A pick in a spinner's list, as its popup makes it. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling lets the spinner's selection listener run, so the choice is stored before the
        // next step.
        Launch.idle(100);
    }

    /** The backup row, then OK in its question; returns the one backup file. */
    static File backup(AProperty property) {
        property.findViewById(ViewIds.pm_ll_backup).performClick();
        Launch.idle(100);
        assertEquals(property.getString(StringIds.create_a_backup_copy), question());
        ok();
        // The folder must hold exactly one file, so this helper can run only once per test; a
        // second backup would fail the length check.
        File[] files = new File(TimeHelper.getStoragePath(property), "Backup").listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    static ARecovery_file restoreScreen(AProperty property) {
        property.findViewById(ViewIds.pm_ll_restore).performClick();
        Launch.idle(100);
        // peek, not get, leaves the for-result request queued, so the restore test can take it
        // later with getNextStartedActivityForResult and return the result.
        Intent intent = shadowOf(property).peekNextStartedActivityForResult().intent;
        ARecovery_file recovery = Launch.start(ARecovery_file.class, intent).get();
        Launch.idle(100);
        return recovery;
    }

    static String question() {
        // Only the latest dialog is read, so an earlier dialog is out of reach once another is
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(ViewIds.ve_tv_question)).getText().toString();
    }

    static void ok() {
        // Presses OK on the latest dialog, then idles so the work it starts finishes before the
        // next check.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ve_btn_ok).performClick();
        Launch.idle(100);
    }
}
