/*
 * Builds a version-1 database by hand with the old Event and Settings tables, then runs the
 * launcher. The upgraded database is then read through CountdownDatabaseHelper, and the migration
 * mark through the preferences. The one repeating row's old columns must become a single Repeat
 * row, and every event must get a NotificationTable row.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.CountdownDatabaseHelper;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher brings an old database up to date. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /**
     * Both old rows share this dead value, so the test can check that it is copied into the time
     * column.
     */
    private static final long DEAD = 2000000000000L;

    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void legacyRepeatColumnsBecomeRepeatRowsAndEachEventGetsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Deleting first makes openOrCreateDatabase start from an empty file rather than one from
        // the app or an earlier test.
        app.deleteDatabase("CountdownCalendar");
        File path = app.getDatabasePath("CountdownCalendar");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("create table Event ( id integer primary key autoincrement, title text, text text, dead integer, reg integer, backgr integer, rep_hour integer, rep_day integer, rep_month integer, rep_year integer, font text, typeface integer )");
        old.execSQL("create table Settings ( id integer primary key autoincrement, value integer, kind_id integer, value_str text)");
        old.execSQL("insert into Event (title, dead, reg, rep_year, rep_month, rep_day, rep_hour) values ('Yearly', ?, 0, 1, 0, 2, 3)",
                new Object[] {DEAD});
        old.execSQL("insert into Event (title, dead, reg) values ('Once', ?, 0)", new Object[] {DEAD});
        // The stamped version tells SQLiteOpenHelper that the schema is older, so opening it
        // through the app's helper runs the upgrade.
        old.setVersion(1);
        old.close();

        // Only the launcher is started; opening the database and migrating happen during its
        // setup.
        Launch.launcher();

        SQLiteDatabase db = new CountdownDatabaseHelper(app).getReadableDatabase();
        try (Cursor repeat = db.rawQuery("select event_id, kind, years, monthes, time from Repeat", null)) {
            assertEquals(1, repeat.getCount());
            repeat.moveToFirst();
            assertEquals(1, repeat.getInt(0));
            assertEquals(5, repeat.getInt(1));
            assertEquals(1, repeat.getInt(2));
            assertEquals(0, repeat.getInt(3));
            // The time comes from rep_day 2 and rep_hour 3: 2 × 86400000 + 3 × 3600000 = 183600000
            // ms. rep_year 1 lands in years and rep_month 0 in monthes.
            assertEquals(2 * 86400000L + 3 * 3600000L, repeat.getLong(4));
        }
        try (Cursor event = db.rawQuery("select time, rep_year, rep_day, notification from Event where id = 1", null)) {
            event.moveToFirst();
            assertEquals(DEAD, event.getLong(0));
            // After the move the old repeat columns are null, and notification is 1 on the event.
            assertTrue(event.isNull(1) && event.isNull(2));
            assertEquals(1, event.getInt(3));
        }
        try (Cursor marks = db.rawQuery("select event_id, time_before_event from NotificationTable order by event_id", null)) {
            assertEquals(2, marks.getCount());
            // Rows are ordered by event_id, so the last belongs to Once, id 2; an offset of 0
            // places its notification at the event's time.
            marks.moveToLast();
            assertEquals(2, marks.getInt(0));
            assertEquals(0, marks.getLong(1));
        }
        // The preferences record migration version 2.
        assertEquals(2, app.getSharedPreferences("MY_WALLET_SETTINGS", 0).getInt("SETT_MIGRATION_VERSION", 0));
    }
}
