/*
 * Robolectric tests that walk the event screens as a user would. The main list opens the add or
 * edit screen, and those open the repeat screen and the date or time dialogs. Results are checked
 * both in the database, through FirstStartTest.column, and in the main list's rows. Each screen is
 * started by hand from the intent the previous screen queued, because Robolectric only records
 * started activities. Some results are read from static fields such as EditEventActivity.event and
 * AddEventActivity.eventForm, which outlive the screen that set them. A controller is paused and
 * resumed before its screen is read after another screen changed the data.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.AppConstants;
import app.pickers.TimePickerDialogWrapper;
import app.resources.R;
import app.ui2.EventRow;
import app.ui2.ItemView;

import com.brasavia.timepickerwithseconds.view.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J9-J11, J26, J28: events added, edited, removed and repeated through their screens. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    @Rule
    public final ExternalResource session = Launch.session();

    /** J9: "+" opens the add screen; an empty title is refused; OK stores title, note, colour and group. */
    @Test
    public void addAnEvent() {
        ActivityController<AMain> main = Launch.main();
        ActivityController<AddEventActivity> controller = openAdd(main.get());
        AddEventActivity add = controller.get();
        // With the title still empty, OK brings up a question dialog whose cancel button is
        // hidden.
        add.findViewById(R.id.aea_ll_ok).performClick();
        assertEquals(add.getString(R.string.write_the_event_name), question());
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_cancel).getVisibility());

        ((EditText) add.findViewById(R.id.aea_et_title)).setText("Dentist");
        ((EditText) add.findViewById(R.id.aea_et_description)).setText("Check-up");
        // Colour child 2 is expected back as backgr 3 in the stored row.
        add.colorLayout.getChildAt(2).performClick();
        ItemView group = (ItemView) add.groupLayout.getChildAt(1);
        group.performClick();
        add.findViewById(R.id.aea_ll_ok).performClick();
        // Lets the work posted by OK run before the screen and the table are checked.
        Launch.idle(200);

        assertTrue(add.isFinishing());
        // text, backgr and group_id come back joined by '|' as one string, so one list item checks
        // all three.
        assertEquals(List.of("Check-up|3|" + group.item.id),
                FirstStartTest.column("select text || '|' || backgr || '|' || group_id from Event where title = 'Dentist'"));
        main.pause().resume();
        main.get().allTab.performClick();
        Launch.idle(300);
        assertEquals(1, rows(main.get(), "Dentist").size());
    }

    /** J10: a row tap opens the editor on that event; OK stores the change; Remove asks, then deletes it. */
    @Test
    public void editAndRemoveAnEvent() {
        ActivityController<AMain> main = Launch.main();
        EventRow row = rows(main.get(), "New year").get(0);
        // recordId is the Event row's id, which the SQL checks below use.
        int id = row.entry.recordId;
        EditEventActivity edit = openEdit(main.get(), row);
        EditText title = (EditText) edit.findViewById(R.id.se_et_title);
        assertEquals("New year", title.getText().toString());
        // With no day markers stored, the repeat screen starts with every weekday and month chosen.
        edit.repeatButton.performClick();
        ChoiseRepeatActivity repeat = Launch.start(ChoiseRepeatActivity.class, shadowOf(edit).getNextStartedActivity()).get();
        // A tag of 1 marks a chosen entry; a cleared tag, as setARepeatRule shows, means not
        // chosen.
        assertEquals(1, repeat.dayView1.getTag());
        assertEquals(1, repeat.monthView12.getTag());
        title.setText("New year party");
        edit.findViewById(R.id.se_ll_ok).performClick();
        Launch.idle(200);
        assertTrue(edit.isFinishing());
        assertEquals(List.of("New year party"), FirstStartTest.column("select title from Event where id = " + id));
        // Saving also wrote a single Repeat row for the event.
        assertEquals(1, FirstStartTest.column("select id from Repeat where event_id = " + id).size());

        edit = openEdit(main.get(), row);
        edit.findViewById(R.id.se_btn_remove).performClick();
        assertEquals(edit.getString(R.string.do_you_really_want_to_remove_this_event), question());
        ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_ok).performClick();
        Launch.idle(200);
        assertTrue(edit.isFinishing());
        // Both the event and every copy whose scope_id points to it are gone.
        assertEquals(0, FirstStartTest.column("select id from Event where id = " + id + " or scope_id = " + id).size());
        assertEquals(0, FirstStartTest.column("select id from Repeat where event_id = " + id).size());

        // An event without a repeat moved to a later day shows on the Future tab at its new time.
        main.get().allTab.performClick();
        Launch.idle(300);
        String first = edit.getString(R.string.the_first_launch_of_the_application);
        edit = openEdit(main.get(), rows(main.get(), first).get(0));
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        pickDay(edit.findViewById(R.id.se_ll_date), later);
        // The time is read from the static event before OK, and the Future tab row must show it as
        // its next run.
        long time = EditEventActivity.event.time;
        edit.findViewById(R.id.se_ll_ok).performClick();
        Launch.idle(200);
        main.pause().resume();
        main.get().futureTab.performClick();
        Launch.idle(300);
        // nextRun is a Long, so the expected time is boxed to compare as objects.
        assertEquals(Long.valueOf(time), rows(main.get(), first).get(0).entry.nextRun);
    }

    /** S17: a notification opens the editor on its own event, even when an editor was left open on another. */
    @Test
    public void aNotificationOpensTheEditorOnItsEvent() {
        AMain main = Launch.main().get();
        // The first editor is left open on New year, so any static state it set is still there
        // when the second editor starts.
        openEdit(main, rows(main, "New year").get(0));
        EventRow other = rows(main, "Grandmother").get(0);
        Intent intent = new Intent(main, EditEventActivity.class);
        // The id extra is all this intent carries, so the title shown must come from it.
        intent.putExtra("id", other.entry.recordId);
        EditEventActivity edit = Launch.start(EditEventActivity.class, intent).get();
        assertEquals("Grandmother", ((EditText) edit.findViewById(R.id.se_et_title)).getText().toString());
    }

    /** J11: the repeat screen shows the fields of the chosen kind; OK hands the rule back; close with changes restores it. */
    @Test
    public void setARepeatRule() {
        ActivityController<AddEventActivity> controller = openAdd(Launch.main().get());
        AddEventActivity add = controller.get();
        ChoiseRepeatActivity repeat = openRepeat(add);
        assertNotNull(repeat.findViewById(R.id.cr_ll_ok).getBackground());
        assertNotNull(repeat.findViewById(R.id.cr_ll_close_inner).getBackground());
        ((Spinner) repeat.findViewById(R.id.cr_s_kind)).setSelection(2);
        // Idles so that the selection handling runs before the fields are checked.
        Launch.idle(100);
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.cr_ll_days).getVisibility());
        assertEquals(View.GONE, repeat.findViewById(R.id.cr_ll_years).getVisibility());
        ((EditText) repeat.findViewById(R.id.cr_et_days)).setText("2");
        repeat.findViewById(R.id.cr_tv_monday).performClick();
        // A tap on a chosen day clears its tag, which leaves Monday out of the rule.
        assertNull(repeat.findViewById(R.id.cr_tv_monday).getTag());
        repeat.findViewById(R.id.cr_ll_ok).performClick();
        assertTrue(repeat.isFinishing());
        controller.pause().resume();
        String rule = add.repeatButton.getText().toString();
        assertTrue(rule, rule.startsWith(add.getString(R.string.repeat_every)) && rule.contains(" 2 ")
                && !rule.contains(add.getString(R.string.mon)) && rule.contains(add.getString(R.string.tue)));

        repeat = openRepeat(add);
        ((EditText) repeat.findViewById(R.id.cr_et_days)).setText("5");
        // The days field was changed to 5, so closing asks before leaving.
        repeat.findViewById(R.id.cr_ll_close).performClick();
        assertEquals(add.getString(R.string.close_the_window_without_saving_the_data), question());
        ShadowDialog.getLatestDialog().findViewById(R.id.ve_btn_ok).performClick();
        assertTrue(repeat.isFinishing());
        // Closing without saving keeps the interval that OK stored: 2 × 86400000 ms = 172800000
        // ms, not 5 days.
        assertEquals(Long.valueOf(2 * 86400000L), AddEventActivity.eventForm.interval);
    }

    /** J26: the time picker has hours, minutes and seconds, 24 h or 12 h with AM/PM, and hands back the time picked. */
    @Test
    public void pickATimeWithSeconds() {
        AddEventActivity add = openAdd(Launch.main().get()).get();
        add.findViewById(R.id.aea_ll_time).performClick();
        TimePicker picker = ((TimePickerDialogWrapper) ShadowDialog.getLatestDialog()).timePicker;
        assertEquals(View.VISIBLE, picker.secondPicker.getVisibility());
        assertEquals(AppConstants.use24HourClock ? 23 : 12, picker.hourPicker.getMaxValue());

        boolean hours24 = AppConstants.use24HourClock;
        // The static clock flag is forced to 12-hour only while this dialog is built. It is
        // restored at once so that later dialogs and tests see the old value.
        AppConstants.use24HourClock = false;
        add.findViewById(R.id.aea_ll_time).performClick();
        AppConstants.use24HourClock = hours24;
        TimePickerDialogWrapper dialog = (TimePickerDialogWrapper) ShadowDialog.getLatestDialog();
        picker = dialog.timePicker;
        assertEquals(View.VISIBLE, picker.amPmButton.getVisibility());
        picker.hour = 2;
        picker.updateDisplay();
        // Hour 2 with PM gives 14 below; the AM/PM toggle is pressed only if the picker is on AM.
        if (picker.isAm) {
            picker.amPmButton.performClick();
        }
        picker.setMinute(25);
        picker.setSecond(41);
        // The chosen time stays when the dialog's state is saved and restored, as on a rotation.
        Bundle state = dialog.onSaveInstanceState();
        // Changing the second after the save must be undone by the restore, which leaves 41.
        picker.setSecond(7);
        dialog.onRestoreInstanceState(state);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle(50);

        Calendar time = Calendar.getInstance();
        // currentEvent is static on AddEventActivity, so the picked time is read there after OK.
        time.setTimeInMillis(AddEventActivity.currentEvent.time);
        assertEquals(14, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(25, time.get(Calendar.MINUTE));
        assertEquals(41, time.get(Calendar.SECOND));
    }

    /** J28: with "save past" on, a daily repeat that started three days ago leaves a copy of each passed day. */
    @Test
    public void savePastKeepsCopiesOfPassedOccurrences() {
        ActivityController<AMain> main = Launch.main();
        ActivityController<AddEventActivity> controller = openAdd(main.get());
        AddEventActivity add = controller.get();
        ((EditText) add.findViewById(R.id.aea_et_title)).setText("Gym");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        // pickDay passes only year, month and day, so the added hour changes nothing unless it
        // moves the date to the next day.
        start.add(Calendar.HOUR_OF_DAY, 1);
        pickDay(add.findViewById(R.id.aea_ll_date), start);
        ChoiseRepeatActivity repeat = openRepeat(add);
        ((Spinner) repeat.findViewById(R.id.cr_s_kind)).setSelection(2);
        Launch.idle(100);
        ((EditText) repeat.findViewById(R.id.cr_et_days)).setText("1");
        repeat.findViewById(R.id.cr_ll_ok).performClick();
        controller.pause().resume();
        // With a repeat rule and a start in the past, the save past option appears and is already
        // on without being touched.
        assertEquals(View.VISIBLE, add.savePastLayout.getVisibility());
        assertTrue(add.isSavePastEnabled());
        add.findViewById(R.id.aea_ll_ok).performClick();
        Launch.idle(200);

        // The original has no scope_id; each kept copy carries the original's id there.
        String id = FirstStartTest.column("select id from Event where title = 'Gym' and scope_id is null").get(0);
        int copies = FirstStartTest.column("select id from Event where scope_id = " + id).size();
        // The copy count is checked as a range, 2 to 4, around the three days that have passed.
        assertTrue("copies: " + copies, copies >= 2 && copies <= 4);
        main.pause().resume();
        main.get().passedTab.performClick();
        Launch.idle(300);
        // The Passed tab shows one Gym row for each copy.
        assertEquals(copies, rows(main.get(), "Gym").size());
    }

    /**
     * Returns the controller rather than the activity, so that tests can pause and resume the add
     * screen.
     */
    static ActivityController<AddEventActivity> openAdd(AMain main) {
        main.findViewById(R.id.cca_ll_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Launch.start(AddEventActivity.class, intent);
    }

    static EditEventActivity openEdit(AMain main, EventRow row) {
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditEventActivity edit = Launch.start(EditEventActivity.class, intent).get();
        // Lets the editor's posted work run, then checks that the editor did not close itself on
        // start.
        Launch.idle(100);
        assertFalse(edit.isFinishing());
        return edit;
    }

    static ChoiseRepeatActivity openRepeat(AddEventActivity add) {
        add.repeatButton.performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        return Launch.start(ChoiseRepeatActivity.class, intent).get();
    }

    /** Picks this day in the date dialog that the row opens. */
    static void pickDay(View row, Calendar day) {
        row.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only year, month and day reach the dialog; the hour and smaller fields of day are
        // ignored.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the caller goes on.
        Launch.idle(50);
    }

    /** The text of the question dialog shown last. */
    static String question() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works only when the latest dialog is a question dialog that holds ve_tv_question.
        return ((TextView) dialog.findViewById(R.id.ve_tv_question)).getText().toString();
    }

    /** The main list's rows of events with this title. */
    static List<EventRow> rows(AMain main, String title) {
        List<EventRow> rows = new ArrayList<>();
        LinearLayout list = main.eventList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children that are not EventRows, such as main's expandButton, and rows with no entry
            // are skipped. The match is made on entry.title, not on the text shown.
            if (child instanceof EventRow && ((EventRow) child).entry != null && title.equals(((EventRow) child).entry.title)) {
                rows.add((EventRow) child);
            }
        }
        return rows;
    }
}
