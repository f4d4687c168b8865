/*
 * Checks first-start seeding by starting main twice and reading the database directly. column is
 * the shared helper that the other tests use for their SQL checks.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.storage.CountdownDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: a first start seeds the default groups and events (in their groups, with their colours), once. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void firstStartSeedsGroupsAndEventsAndASecondStartSeedsNothing() {
        Launch.main();
        assertEquals(Arrays.asList("Important", "Birthdays", "Others"), column("select title from GroupTable order by id"));
        // Copies of passed occurrences carry their origin's id in scope_id, so only rows with none
        // or 0 count as seeded events.
        assertEquals(4, column("select title from Event where scope_id is null or scope_id = 0").size());
        // Each event in its group, with its own colour.
        assertEquals(Arrays.asList("Others 9", "Important 4", "Important 5", "Birthdays 2"),
                column("select g.title || ' ' || e.backgr from Event e left join GroupTable g on g.id = e.group_id"
                        + " where e.scope_id is null or e.scope_id = 0 order by e.id"));

        // The second start must find the seeded rows and add none, leaving still 3 groups and 4
        // events.
        Launch.clearCaches();
        Launch.main();
        assertEquals(3, column("select title from GroupTable").size());
        assertEquals(4, column("select title from Event where scope_id is null or scope_id = 0").size());
    }

    /**
     * Opens a new helper on the application on each call and returns the first column of every row
     * as text, so numbers come back as strings such as "0".
     */
    static List<String> column(String sql) {
        SQLiteDatabase db = new CountdownDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }
}
