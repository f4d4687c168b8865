/*
 * Drives the info screen from the main list with Robolectric. openInfo long-presses a row, starts
 * the activity from the intent that press queued, and lets it settle. One test checks that the
 * counters keep ticking and that a unit row sets the page header. The other edits the database so
 * New year has passed, then checks that the stored copy appears as a second page.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.storage.CountdownDatabaseHelper;
import app.ui2.EventRow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15: a long press on a row of the main list opens the event's info with live counters. */
@RunWith(RobolectricTestRunner.class)
public class EventInfoTest {
    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void longPressShowsLiveCountersAndUnitRowsSelectTheHeader() {
        InfoEventActivity info = openInfo(Launch.main().get(), "New year");
        assertEquals("New year", info.headText.getText().toString());
        assertEquals(1, info.pages.length);
        String seconds = info.resText6.getText().toString();
        assertTrue(seconds, seconds.endsWith("seconds"));
        // Idling over two seconds means the seconds counter must have ticked at least once.
        Launch.idle(2100);
        assertNotEquals(seconds, info.resText6.getText().toString());

        info.findViewById(R.id.ii_ll_res6).performClick();
        assertEquals(info.resText6.getText().toString(), info.pages[0].title.getText().toString());
        info.findViewById(R.id.ii_ll_close).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void aPassedEventMovesOnAndItsSavedCopyIsTheSecondPage() {
        AMain main = Launch.main().get();
        // New year's time passes while the list still shows it, and its past occurrences are kept.
        SQLiteDatabase db = new CountdownDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // 31536000000 ms is 365 × 86400000, a year of days: dead takes the old reg, and reg moves
        // a year back.
        db.execSQL("update Event set save_past = 1, dead = reg, reg = reg - 31536000000 where title = 'New year'");
        db.close();
        InfoEventActivity info = openInfo(main, "New year");
        // Opening the info rolled the event to its next run and wrote one copy whose scope_id is
        // the event's recordId.
        assertTrue(info.event.nextRun > System.currentTimeMillis());
        assertEquals(1, FirstStartTest.column("select id from Event where scope_id = " + info.event.recordId).size());
        info.findViewById(R.id.ii_ll_close).performClick();

        info = openInfo(main, "New year");
        assertEquals(2, info.pages.length);
        // The indicator tap switches the pager to the second page; the 600 ms idle lets the posted
        // work run.
        info.findViewById(R.id.ii_ll_display_indicator).performClick();
        Launch.idle(600);
        assertEquals(1, info.pager.getCurrentItem());
        assertTrue(info.pages[1].title.getText().toString().startsWith(info.getString(R.string.passed)));
    }

    private static InfoEventActivity openInfo(AMain main, String title) {
        // Every row with this title is long-pressed, and getNextStartedActivity then takes the
        // first intent that was queued.
        for (Object view : main.eventViews) {
            EventRow row = (EventRow) view;
            if (title.equals(row.titleView.getText().toString())) {
                row.performLongClick();
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        InfoEventActivity info = Launch.start(InfoEventActivity.class, intent).get();
        Launch.idle(600);
        return info;
    }
}
