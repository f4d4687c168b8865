/*
 * Tests AMain after a real launch through Launch. Each test launches the app and usually first
 * closes the drawer that opens by itself. It then acts through clicks, menu items, key events and
 * touch events, and checks the children of main.eventList. Rows are written straight into the app
 * database with sql, and settings are read from the "MY_WALLET_SETTINGS" preferences. When a test
 * launches a second time it clears the static caches first, so the new AMain reloads from the
 * database and preferences the first one left. run only moves the looper clock; Launch.idle also
 * lets real time pass for timer threads.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.core.ColorPalette;
import app.storage.CountdownDatabaseHelper;
import app.ui2.ActionRow;
import app.ui2.EventRow;
import app.ui2.MonthHeader;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen: list and tabs (J3), search (J4), drawer groups (J5), rate prompt (J24), "+" drag (J25), drawer and Back (J27). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Clears the app's static caches before each test and closes every screen started through
     * Launch after it.
     */
    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void listShowsRowsOfTheChosenTabTicksAndMovesAPassedRow() {
        // closedDrawer presses Back when the first-start drawer is showing, so the list is in view
        // and can take clicks.
        AMain main = closedDrawer(Launch.main().get());
        EventRow newYear = row(main, "New year");
        assertTrue(texts(newYear).contains("(Important)"));
        // The seeded New year row's background colour must equal what ColorPalette.colorWithAlpha
        // returns for these arguments.
        assertEquals(ColorPalette.colorWithAlpha(4, 0), ((ColorDrawable) newYear.getBackground()).getColor());
        // A month header must carry the month of the row's nextRun, formatted as the stand-alone
        // month name in English plus the year.
        assertTrue(headers(main).contains(new SimpleDateFormat("LLLL yyyy", Locale.ENGLISH).format(new Date(newYear.entry.nextRun))));

        // The list asks the wall clock (new Date()), its ticks Robolectric's clock (System.currentTimeMillis()).
        long now = new Date().getTime();
        // "Soon" falls due five seconds after now and was registered at now. "Gone" passed an hour
        // ago and was registered two hours ago, so it belongs on the passed tab only.
        insert("Soon", now + 5000, now);
        insert("Gone", now - 3600000, now - 7200000);
        // The all tab stores index 2 under "SETT_TAB_LAST_SEECTED" and shows a today marker;
        // switching to the future tab removes the marker.
        main.allTab.performClick();
        run(300);
        assertEquals(2, prefs().getInt("SETT_TAB_LAST_SEECTED", 0));
        assertNotNull(main.todayMarker);
        main.futureTab.performClick();
        run(300);
        assertNull(main.todayMarker);
        assertTrue(titles(main).containsAll(Arrays.asList("Soon", "New year", "End of the month", "Grandmother")));
        // The elapsed text is saved now so the test can later prove that the row's countdown
        // ticked.
        String left = row(main, "New year").elapsedView.getText().toString();

        // The wait follows the wall clock that the list uses, until Soon is half a second past,
        // and idles the looper in real-time steps meanwhile.
        while (new Date().getTime() < now + 5500) {
            Launch.idle(100);
        }
        // This catches the looper clock up to that same instant, clamped at zero when it is
        // already past, so that ticks scheduled on it also see Soon as passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now + 5500 - System.currentTimeMillis())));
        Launch.idle(1500);
        // Once Soon has passed it leaves the future tab, and the New year row's text has changed
        // since it was saved.
        assertFalse(titles(main).contains("Soon"));
        assertFalse(left.equals(row(main, "New year").elapsedView.getText().toString()));
        main.passedTab.performClick();
        run(300);
        assertTrue(titles(main).contains("Soon"));

        // The relaunch must reopen the last chosen tab, the passed one, stored as 1. So Soon shows
        // and the future New year does not.
        Launch.clearCaches();
        main = closedDrawer(Launch.main().get());
        assertEquals(1, prefs().getInt("SETT_TAB_LAST_SEECTED", 0));
        assertTrue(titles(main).contains("Soon"));
        assertFalse(titles(main).contains("New year"));
    }

    @Test
    public void aListLongerThanAPageLoadsTheNextPageAtItsEnd() {
        AMain main = closedDrawer(Launch.main().get());
        long now = new Date().getTime();
        // The seeded start event passes seconds after the launch, and a pass reloads the list with the pages loaded so far
        sql("delete from Event where dead < ?", now + 60000);
        // Thirty events one minute apart, with E1 the first due, make the future list longer than
        // one page.
        for (int i = 1; i <= 30; i++) {
            insert("E" + i, now + i * 60000L, now);
        }
        // Leaving for the all tab and coming back rebuilds the future list from the database with
        // the new rows.
        main.allTab.performClick();
        run(300);
        main.futureTab.performClick();
        run(300);
        // Only the first page is built, 21 rows, although thirty events lie ahead.
        assertEquals(21, titles(main).size());
        // The expand button builds the remaining rows, after which every event in main.events has
        // a row.
        main.expandButton.performClick();
        assertEquals(main.events.size(), titles(main).size());
        // The row's inner background lets the event's colour through
        assertTrue(Color.alpha(((GradientDrawable) row(main, "E1").getChildAt(0).getBackground()).getColor().getDefaultColor()) < 255);
        // A shorter list leaves the scroll view no load-more button of the paged one to click
        main.passedTab.performClick();
        run(300);
        assertNull(main.scrollView.loadMoreButton);
    }

    @Test
    public void searchFiltersByTitleOrNoteAndHidingClearsIt() {
        AMain main = closedDrawer(Launch.main().get());
        // The search menu item shows the search layout; the 1200 ms idle lets the work the toggle
        // posts finish before its visibility is read.
        shadowOf(main).clickMenuItem(R.id.mi_search);
        Launch.idle(1200);
        assertEquals(View.VISIBLE, main.searchLayout.getVisibility());
        // Matching ignores case, so "GRAND" finds Grandmother. "repeated every" matches only New
        // year, whose title lacks it, so the note is searched too.
        main.searchEdit.setText("GRAND");
        assertEquals(Arrays.asList("Grandmother"), titles(main));
        main.searchEdit.setText("repeated every");
        assertEquals(Arrays.asList("New year"), titles(main));
        // The clear button empties the field and brings back a row for every event.
        main.findViewById(R.id.cca_btn_search_clear).performClick();
        assertEquals("", main.searchEdit.getText().toString());
        assertEquals(main.events.size(), titles(main).size());

        // Hiding the search while text is still entered must empty the field, remove the filter
        // and hide the soft keyboard.
        main.searchEdit.setText("grand");
        shadowOf(main).clickMenuItem(R.id.mi_search);
        Launch.idle(1200);
        assertEquals(View.INVISIBLE, main.searchLayout.getVisibility());
        assertEquals("", main.searchEdit.getText().toString());
        assertEquals(main.events.size(), titles(main).size());
        assertFalse(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void aGroupChosenInTheDrawerFiltersAndTitlesTheListAcrossStarts() {
        // The drawer is left open because the test works through it.
        AMain main = Launch.main().get();
        GridView drawer = main.navigationDrawer.gridView;
        // Each drawer row is read with rowText, so the Settings and Add rows give their add text
        // and group rows give their title.
        assertEquals(Arrays.asList("Settings", "Add", "All", "Important", "Birthdays", "Others"), drawerRows(drawer));
        // Choosing Birthdays filters the list to its events and puts the group name in the action
        // bar; rows in the chosen group drop their group tag.
        click(drawer, "Birthdays");
        // The drawn frames let the drawer finish closing before the title and list are read.
        Launch.frames(main);
        assertEquals("Birthdays", main.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Grandmother"), titles(main));
        assertFalse(texts(row(main, "Grandmother")).contains("(Birthdays)"));

        // AMain.currentGroup is nulled as well, so the relaunch must restore Birthdays from what
        // was stored and not from the static field.
        Launch.clearCaches();
        AMain.currentGroup = null;
        main = Launch.main().get();
        assertEquals("Birthdays", main.getSupportActionBar().getTitle().toString());
        main.navigationDrawer.drawerLayout.openDrawer(GravityCompat.START);
        Launch.frames(main);
        // Choosing All restores the full list and the title, and removes "SETT_LAST_GROUP" rather
        // than storing All.
        click(main.navigationDrawer.gridView, "All");
        Launch.frames(main);
        assertEquals("All", main.getSupportActionBar().getTitle().toString());
        assertTrue(titles(main).containsAll(Arrays.asList("New year", "End of the month", "Grandmother")));
        assertFalse(prefs().contains("SETT_LAST_GROUP"));
    }

    @Test
    public void theRatePromptShowsAtTheTenthResumeUntilRatedOrAlreadyDone() {
        // With the stored count at 8, the prompt is already up right after the launch.
        prefs().edit().putInt("SETT_RATE_APP_COUNT", 8).commit();
        ActivityController<AMain> controller = Launch.main();
        AMain main = controller.get();
        // Rate starts the store page for the app and stores "SETT_RATE_APP" as true.
        main.ratingDialog.findViewById(R.id.vrq_btn_rate).performClick();
        assertEquals("market://details?id=countdown.calendar", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("SETT_RATE_APP", false));

        // With the flag reset, nine pause and resume cycles show no prompt and the tenth shows it,
        // so the count starts over after each prompt.
        prefs().edit().putBoolean("SETT_RATE_APP", false).commit();
        for (int i = 1; i < 10; i++) {
            controller.pause().resume();
            assertNull(main.ratingDialog);
        }
        controller.pause().resume();
        // Close dismisses the prompt and leaves the app unrated.
        main.ratingDialog.findViewById(R.id.vrq_btn_close).performClick();
        assertNull(main.ratingDialog);
        assertFalse(prefs().getBoolean("SETT_RATE_APP", false));

        // Putting the count back to 8 makes the very next resume show the prompt again.
        prefs().edit().putInt("SETT_RATE_APP_COUNT", 8).commit();
        controller.pause().resume();
        // "Already did" marks the app as rated but starts nothing, and ten further resumes never
        // bring the prompt back.
        main.ratingDialog.findViewById(R.id.vrq_btn_already_did).performClick();
        assertTrue(prefs().getBoolean("SETT_RATE_APP", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < 10; i++) {
            controller.pause().resume();
            assertNull(main.ratingDialog);
        }
    }

    @Test
    public void draggingThePlusButtonMovesItAndItsLastClickOpensNothing() {
        AMain main = closedDrawer(Launch.main().get());
        // The right margin is saved before the drag so a changed position can be detected.
        View add = main.addButtonLayout;
        int right = ((LinearLayout.LayoutParams) add.getLayoutParams()).rightMargin;
        // A press at (20, 20) dragged to (300, 400) moves the button; the click that follows must
        // start no screen.
        touch(add, MotionEvent.ACTION_DOWN, 20, 20);
        touch(add, MotionEvent.ACTION_MOVE, 300, 400);
        touch(add, MotionEvent.ACTION_UP, 300, 400);
        add.performClick();
        assertFalse(right == ((LinearLayout.LayoutParams) add.getLayoutParams()).rightMargin);
        assertNull(shadowOf(main).getNextStartedActivity());

        // After 400 ms of looper time, a plain click on the same button starts AddEventActivity.
        run(400);
        add.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddEventActivity.class.getName(), next.getComponent().getClassName());

        // A long press between down and up also ends in a click that starts nothing.
        touch(add, MotionEvent.ACTION_DOWN, 20, 20);
        add.performLongClick();
        touch(add, MotionEvent.ACTION_UP, 20, 20);
        add.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theDrawerOpensByItselfUntilLearnedAndBackClosesItThenLeaves() {
        AMain main = Launch.main().get();
        // On a first start the drawer is open without any tap.
        assertTrue(main.navigationDrawer.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Closing it with Back does not set "navigation_drawer_learned" in the default
        // preferences.
        back(main);
        assertFalse(main.navigationDrawer.drawerLayout.isDrawerVisible(GravityCompat.START));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("navigation_drawer_learned", false));
        // Opening the drawer from the home button is what sets the flag.
        shadowOf(main).clickMenuItem(android.R.id.home);
        Launch.frames(main);
        assertTrue(main.navigationDrawer.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("navigation_drawer_learned", false));
        // The first Back only closes the drawer; the second Back finishes the activity.
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        // Once the flag is set, a fresh launch leaves the drawer closed.
        Launch.clearCaches();
        main = Launch.main().get();
        assertFalse(main.navigationDrawer.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    private static AMain closedDrawer(AMain main) {
        // isDrawerVisible is also true while the drawer is only partly out, so a drawer still
        // sliding open is closed as well.
        if (main.navigationDrawer.drawerLayout.isDrawerVisible(GravityCompat.START)) {
            back(main);
        }
        return main;
    }

    private static void back(AMain main) {
        // Only a key-down is sent, straight to onKeyDown; frames then draws long enough for any
        // drawer slide to end.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.frames(main);
    }

    /** Runs what the app posts for the next milliseconds of its clock. */
    private static void run(long millis) {
        // No real time passes here, so the app's timer threads do not move on as they do with
        // Launch.idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time both come from Robolectric's uptime clock; the event goes back
        // to the pool once it has been dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static SharedPreferences prefs() {
        // The tests read this private preferences file; the drawer's learned flag lives in the
        // default preferences instead.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
    }

    private static void insert(String title, long dead, long reg) {
        // The time column gets the registration time, the same value as reg.
        sql("insert into Event (title, dead, reg, time) values (?, ?, ?, ?)", title, dead, reg, reg);
    }

    static void sql(String statement, Object... values) {
        // A new helper opens the app database for each statement and is closed right after; the
        // values bind to the ? marks in order.
        CountdownDatabaseHelper helper = new CountdownDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().execSQL(statement, values);
        helper.close();
    }

    static List<String> titles(AMain main) {
        List<String> titles = new ArrayList<>();
        // Only EventRow children count, so month headers and other views are skipped and titles
        // keep screen order.
        for (int i = 0; i < main.eventList.getChildCount(); i++) {
            if (main.eventList.getChildAt(i) instanceof EventRow) {
                titles.add(((EventRow) main.eventList.getChildAt(i)).titleView.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> headers(AMain main) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < main.eventList.getChildCount(); i++) {
            if (main.eventList.getChildAt(i) instanceof MonthHeader) {
                // A header's text is every text view inside it, joined by spaces.
                headers.add(texts(main.eventList.getChildAt(i)));
            }
        }
        return headers;
    }

    private static EventRow row(AMain main, String title) {
        for (int i = 0; i < main.eventList.getChildCount(); i++) {
            View child = main.eventList.getChildAt(i);
            // The first row whose title matches exactly is returned; if none matches, the error
            // lists the titles that are shown.
            if (child instanceof EventRow && title.equals(((EventRow) child).titleView.getText().toString())) {
                return (EventRow) child;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(main));
    }

    /**
     * Recursive: a TextView gives its text, a group gives its children's texts joined by spaces
     * and trimmed, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString().trim();
    }

    private static String rowText(ActionRow row) {
        // An ActionRow shows either its add text or its title, and whichever is visible names the
        // row.
        return (row.addText.getVisibility() == View.VISIBLE ? row.addText : row.titleView).getText().toString();
    }

    private static List<String> drawerRows(GridView drawer) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // Every drawer child is cast to ActionRow, so a child of any other type fails with a
            // ClassCastException.
            rows.add(rowText((ActionRow) drawer.getChildAt(i)));
        }
        return rows;
    }

    private static void click(GridView drawer, String text) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (text.equals(rowText((ActionRow) drawer.getChildAt(i)))) {
                // performItemClick expects the adapter position, so the child index is offset by
                // the first visible position; the row id passed is 0.
                drawer.performItemClick(drawer.getChildAt(i), drawer.getFirstVisiblePosition() + i, 0);
                return;
            }
        }
        throw new AssertionError("no drawer row " + text + " in " + drawerRows(drawer));
    }
}
