/*
 * Runs the screen for creating or editing one countdown event: its title, note, date and time,
 * repeat rule, category, color and reminders. The event being edited lives in static fields
 * (currentEvent, eventForm, reminders, repeatOptions), so it outlives any one instance of the
 * activity, and onCreate builds each of them only when it is still null. onCreate binds the views
 * and hands each control an AddEventClickListener with its own integer code. onResume then calls
 * refreshRepeatAndGroups, which redraws the date, repeat summary, color row, category row and
 * reminder list in turn. Results from other screens come back through onActivityResult, which
 * edits the reminder list or the next run time and then redraws the date line.
 */
package countdown.events;

import app.text.QueryFormat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.CountdownApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.listeners.ItemComparator;

import app.resources.R;

import app.listeners.AddEventClickListener;
import app.listeners.NotificationOrSoundClickListener;
import app.listeners.GroupOrSoundClickListener;
import app.listeners.AppConstants;
import app.listeners.GroupLongClickListener;
import app.listeners.OptionClickListener;
import app.listeners.SoftInputRunnable;

import app.model2.Category;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.model2.Reminder;
import app.model2.TimeMarker;

import app.env.ComponentRegistry;

import app.ui2.EventRowView;
import app.ui2.GroupView;
import app.ui2.ItemView;
import app.ui2.SoundPanelController;

/**
 * Most fields are public, and the editing state is static, so listeners and other screens can read
 * and change it directly. The views are only bound in onCreate, so any refresh method that runs
 * before then would find them null.
 */
@SuppressWarnings("ALL")
public class AddEventActivity extends BaseActivity {

    /**
     * Shared editing state. currentEvent.time holds the chosen date; nextRun is the moment that
     * reminders are counted back from. eventForm holds the repeat rule that refreshRepeatAndGroups
     * describes.
     */
    public static Reminder currentEvent;
    public static Repeat eventForm;
    public static List<TimeMarker> reminders;
    /**
     * Holds 19 options that onCreate builds once: ids 1 to 7 with first argument 1, and ids 8 to
     * 19 with first argument 2. The repeat summary treats an id as selected when findRepeatOption
     * returns non-null for it.
     */
    public static ArrayList<RepeatParam> repeatOptions;
    public EditText titleInput, descriptionInput;
    public Button repeatButton;
    public LinearLayout rootLayout, closeLayout, groupLayout, reminderLayout, colorLayout;
    /**
     * Holds the "save past" option; refreshRepeatAndGroups shows or hides it depending on the
     * repeat interval.
     */
    public FrameLayout savePastLayout;
    /**
     * The button's tag acts as the toggle state. An Integer 1 means enabled, and onCreate sets
     * that before it picks the matching background.
     */
    public Button savePastButton;
    public Button dateButton, dummyButton;
    public TextView dateText;
    /**
     * Set to true in onStart and cleared only in onDestroy, so it stays true while the activity is
     * stopped.
     */
    public boolean started;
    public SoundPanelController headerView;
    public ComponentRegistry helper;

    /**
     * Creates the registry on first use and keeps it, so every later call in this activity shares
     * one instance.
     */
    public final ComponentRegistry getHelper() {
        if (helper == null)
            helper = new ComponentRegistry();
        return helper;
    }

    /**
     * Uses the title field's window token. It depends on onCreate having bound titleInput, and
     * hides the keyboard for the whole window, not just that field.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
    }

    /**
     * Returns true only when the tag equals Integer 1. A null tag or any other value counts as
     * disabled.
     */
    public final boolean isSavePastEnabled() {
        return (savePastButton.getTag() != null
                && savePastButton.getTag().equals(1));
    }

    /**
     * Rebuilds most of the form from the static state, in this order: the date line, the repeat
     * text and save-past visibility, the color row, the category row, and finally the reminder
     * list. The early return lets it be called before onCreate has bound the views.
     */
    public final void refreshRepeatAndGroups() {
        if (groupLayout == null) return;
        // Passing null only redraws the date text and time button from currentEvent.time; the time
        // itself stays as it is.
        setEventDate(null);
        // A missing interval counts as zero, so kinds that use only years or months still reach
        // the unit split below without a null.
        long ms = eventForm.interval != null ? eventForm.interval : 0;
        // Splits the stored repeat interval into units; the kind picks which units count: 1 uses
        // hours, minutes and seconds, 2 days, 3 months, 4 years, 5 all of
        // them. Example for kind 5 with interval 93,784,000 ms: 1 day, leaving 7,384,000; 2
        // hours, leaving 184,000; 3 minutes, leaving 4,000; 4 seconds.
        int years = (eventForm.kind == 4 || eventForm.kind == 5)
            && eventForm.years != null ? eventForm.years : 0;
        int months = (eventForm.kind == 3 || eventForm.kind == 5) &&
                eventForm.months != null ? eventForm.months : 0;
        // Days are taken out first, but only for kinds 2 and 5. For kind 1 nothing is subtracted,
        // so hours can go above 23. For example, kind 1 with 90,000,000 ms gives 25 hours and 0
        // minutes.
        int days = eventForm.kind == 2 || eventForm.kind == 5 ? (int) Math
                .floor((double) ms / 1000.0 / 60.0 / 60.0 / 24.0) : 0;
        ms -= days * 24L * 60L * 60L * 1000L;

        int hours = eventForm.kind == 1 || eventForm.kind == 5 ? (int) Math.floor(
                (double) ms / 1000.0 / 60.0 / 60.0) :
                0;
        ms -= hours * 60L * 60L * 1000L;
        int minutes = eventForm.kind == 1 || eventForm.kind == 5
                ? (int) Math.floor((double) ms / 1000.0 / 60.0) : 0;
        ms -= minutes * 60L * 1000L;

        int seconds = eventForm.kind == 1 || eventForm.kind == 5
                ? (int) Math.floor((double) ms / 1000.0) : 0;

        String startFromText = null;
        String stopInText = null;
        // The start and stop times are shown only for kinds 1 and 5, and only when both are set
        // and differ from each other.
        if (eventForm.kind == 1 || eventForm.kind == 5) {
            if (eventForm.startFrom != null && eventForm.stopIn != null &&
                    !eventForm.startFrom.equals(eventForm.stopIn)) {
                startFromText = getHelper().getNotifier().getTimeFormat()
                        .format(eventForm.startFrom);
                stopInText = getHelper().getNotifier().getTimeFormat()
                        .format(eventForm.stopIn);
            } //if
        } //if

        // month names are listed only when not every month is selected
        String monthsTextHidden = null;
        // Checks month options 8 to 19 in calendar order, January to December, and appends the
        // name of each one that is selected. The January check starts a new builder and sets
        // missingMonth to false; every later check can only set it to true.
        if (eventForm.kind == 3) {
            String monthsText = "";
            boolean missingMonth;
            if (getHelper().getArchiveBuffers().findRepeatOption(8, repeatOptions) != null) {
                missingMonth = false;
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.january, 
                        new StringBuilder(""), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(9, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.february, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(10, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.march, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(11, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.april, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(12, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.may, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(13, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.june, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(14, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.july, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(15, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.august, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(16, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.september, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(17, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.october, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(18, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.november, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            if (getHelper().getArchiveBuffers().findRepeatOption(19, repeatOptions) != null) {
                monthsText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.december, 
                        QueryFormat.newBuilder(monthsText), ",");
            } else {
                missingMonth = true;
            }
            // When at least one month is missing and some were found, the last character of the
            // joined text is dropped before the list is shown.
            if (missingMonth && monthsText.length() > 0) {
                monthsText = monthsText.substring(0, monthsText.length() - 1);
                monthsTextHidden = monthsText;
            } //if
        } //if

        // weekday names are listed only when not every day is selected
        String daysTextHidden = null;
        // Works like the month list, over options 1 to 7 from Monday to Sunday, and is used only
        // for kinds 1 and 2.
        if (eventForm.kind == 1 || eventForm.kind == 2) {
            String daysText = "";
            boolean missingDay;
            if (getHelper().getArchiveBuffers().findRepeatOption(1, repeatOptions) != null) {
                missingDay = false;
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.mon, 
                        new StringBuilder(""), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(2, repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.tue, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(3, repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.wed, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(4,
                    repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.thu, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(5,
                    repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.fri, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(6, repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.sat, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            if (getHelper().getArchiveBuffers().findRepeatOption(7, repeatOptions) != null) {
                daysText = QueryFormat.appendAddEventString(AddEventActivity.this,
                        R.string.sun, 
                        QueryFormat.newBuilder(daysText), ",");
            } else {
                missingDay = true;
            } //if
            // When all seven days are selected, daysTextHidden stays null and no day list is added
            // to the summary.
            if (missingDay && daysText.length() > 0) {
                daysText = daysText.substring(0, daysText.length() - 1);
                daysTextHidden = daysText;
            } //if
        } //if

        // A rule counts as repeating only if some unit came out nonzero. For kinds 3 and 4 this
        // depends on months or years alone, because the interval is not split into days or hours
        // for those kinds.
        if ((years != 0 || months != 0 || days != 0 || hours != 0 || minutes != 0 || seconds != 0)) {
            // Starts from the repeat_every label joined with ":", then appends each nonzero unit
            // as a space, the count, a space and the notifier's unit word, from years down to
            // seconds.
            String formula = QueryFormat.newBuilder(
                    QueryFormat.appendAddEventString(this, R.string.repeat_every, new StringBuilder(), ":")).
                    append(years > 0 ? " " + years + " " + getHelper().getNotifier().formatYearUnit(this, years) : "").toString();
            formula = QueryFormat.newBuilder(
                    formula).
                    append(months > 0 ? " " + months + " " + getHelper().getNotifier().formatMonthUnit(this, months) : "").toString();
            formula = QueryFormat.newBuilder(
                    formula).
                    append(days > 0 ? " " + days + " " + getHelper().getNotifier().formatDayUnit(this, days) : "").toString();
            formula = QueryFormat.newBuilder(
                    formula).
                    append(hours > 0 ? " " + hours + " " + getHelper().getNotifier().formatHourUnit(this, hours) : "").toString();
            formula = QueryFormat.newBuilder(
                    formula).
                    append(minutes > 0 ? " " + minutes + " " + getHelper().getNotifier().formatMinuteUnit(this, minutes) : "").toString();
            formula = QueryFormat.newBuilder(
                    formula).
                    append(seconds > 0 ? " " + seconds + " " + getHelper().getNotifier().formatSecondUnit(this, seconds) : "").toString();
            // The extra details are added after the units, in this order: start time, stop time,
            // weekday list, month list. Each is preceded by ", ".
            if (startFromText != null) {
                formula = QueryFormat.newBuilder(formula).append(
                        ", " + getString(R.string.start_from).toLowerCase(Locale.getDefault()) + " " + startFromText).toString();
            } //if
            if (stopInText != null) {
                formula = QueryFormat.newBuilder(formula).append(
                        ", " + getString(R.string.stop_in).toLowerCase(Locale.getDefault()) + " " + stopInText).toString();
            } //if
            if (daysTextHidden != null) {
                formula = QueryFormat.newBuilder(formula).append(
                        ", " + daysTextHidden).toString();
            } //if
            if (monthsTextHidden != null) {
                formula = QueryFormat.newBuilder(formula).append(
                        ", " + monthsTextHidden).toString();
            } //if
            repeatButton.setText(formula);
            // A rule with any year, month or day part always shows the save-past option. Rules
            // made only of hours, minutes and seconds are measured in seconds below.
            if (years > 0 || months > 0 || days > 0) {
                savePastLayout.setVisibility(View.VISIBLE);
            } else {
                // Throws if the settings store is null. For example, 25 hours gives 90,000
                // seconds, which is not under 86,400, so the option stays visible.
                Objects.requireNonNull(getHelper().getSettingsStore());
                // repeats shorter than a day hide the "save past" option
                if (hours * 60 * 60 + minutes * 60 + seconds < 86400)
                    savePastLayout.setVisibility(View.GONE);
                else savePastLayout.setVisibility(View.VISIBLE);
            } //if
        } else {
            // With no nonzero unit, the button shows the without_repeat text and the save-past
            // option is hidden.
            repeatButton.setText(R.string.without_repeat);
            savePastLayout.setVisibility(View.GONE);
        } //if
        refreshColorOptions();
        // The category row is hidden and cleared first, and shown again below only if there are
        // real categories.
        groupLayout.setVisibility(View.GONE);
        groupLayout.removeAllViews();
        List<Category> groupArrayList =
                getHelper().getPendingBuffers().loadCategories(AppConstants.getGroupList());
        // A null result from loadCategories is treated as an empty list, so only the "none" entry
        // is added.
        if (groupArrayList == null) {
            groupArrayList =
                    new ArrayList<>();
        } //if
        // Sorting happens before "none" is inserted at index 0, so "none" is always first whatever
        // order the comparator gives the others.
        Collections.sort(groupArrayList, new ItemComparator(6));
        Category group = new Category();
        group.id = 0;
        group.name = getString(R.string.none);
        groupArrayList.add(0, group);
        // The size counts the "none" entry, so the row appears only when at least one stored
        // category exists.
        if (groupArrayList.size() > 1) {
            groupLayout.setVisibility(View.VISIBLE);
        } //if
        for (final Category eventGroup : groupArrayList) {
            if (eventGroup == null) continue;
            // Tap handling goes on this button, which is passed into the ItemView; long press goes
            // on the item itself. Null entries in the list are skipped above.
            final Button textView = new Button(this);
            ItemView taskItem = new ItemView(this, eventGroup, textView, getHelper());
            Typeface fontFace =
                    getHelper().getNotifier().getTypeface(this);
            if (fontFace != null) {
                taskItem.label.setTypeface(fontFace);
            } //if
            taskItem.setOnLongClickListener(
                    new GroupLongClickListener(this, eventGroup, 0));
            textView.setOnClickListener(
                    new GroupOrSoundClickListener(0, this, eventGroup));
            // groupId holds the selected category id; null counts as 0, so "none" is highlighted
            // then.
            int currentGroup = currentEvent.groupId != null ? currentEvent.groupId : 0;
            // Ids are compared as ints, so when groupId is null or 0, the "none" entry with id 0
            // is the one highlighted.
            if (currentGroup == eventGroup.id) taskItem.setHighlighted(true);
            groupLayout.addView(taskItem);
            ((LinearLayout.LayoutParams) taskItem.getLayoutParams())
                    .setMargins(AppConstants.smallPadding, 0, AppConstants.smallPadding, 0);
        } //for
        // Ends with the reminder list, so a single call refreshes every section of the form.
        refreshReminders();
    }

    /**
     * Rebuilds the color row. Index 0 is never offered; color stores the chosen index and 0
     * means none is highlighted.
     */
    public final void refreshColorOptions() {
        // Cleared first so that repeated calls do not add duplicate swatches.
        colorLayout.removeAllViews();
        for (int i = 1; i < QueryFormat.colorPositions().length; i++) {
            // colorWithAlpha can return null, and the swatch then keeps its default background.
            Integer bgColor = getHelper().getProvider().colorWithAlpha(i, 0);
            GroupView groupImage = new GroupView(this);
            if (bgColor != null) {
                groupImage.bottomGroup.setBackgroundColor(bgColor);
            } //if
            groupImage.setOnClickListener(new OptionClickListener(this, i, 0));
            // A null color is treated as 0, and 0 never matches a swatch because the loop starts
            // at 1.
            int currentColor = currentEvent.color != null ? currentEvent.color : 0;
            if (currentColor != 0 && currentColor == i) groupImage.updateHighlight(true);
            colorLayout
                    .addView(groupImage, AppConstants.spacing, AppConstants.spacing);
            ((LinearLayout.LayoutParams) groupImage.getLayoutParams())
                    .setMargins(AppConstants.smallPadding, 0, AppConstants.smallPadding, 0);
        } //for
    }

    /**
     * Rebuilds one row per reminder. Each row shows the reminder's timeBeforeEvent next to
     * currentEvent.nextRun.
     */
    public final void refreshReminders() {
        reminderLayout.removeAllViews();
        // Creates an empty list when there is none and stores it in the static field, so later
        // additions land in the same list.
        reminders = reminders != null ?
                reminders : new ArrayList<TimeMarker>();
        // The list is sorted in place before indices are handed out. The index given to each row
        // therefore matches the list order that onActivityResult later uses with its "position"
        // extra.
        Collections.sort(reminders, new ItemComparator(7));
        for (int i = 0; i < reminders.size(); i++) {
            final TimeMarker reminder = (TimeMarker) reminders.get(i);
            final Button eventButton = new Button(this);
            // The tag records this row's index in the sorted list, so the shared listener with
            // code 13 can tell rows apart.
            eventButton.setTag(i);
            eventButton.setOnClickListener(new AddEventClickListener(this, 13));
            EventRowView eventView = new EventRowView(this,
                    currentEvent.nextRun, reminder.timeBeforeEvent,
                    currentEvent.nextRun, eventButton, getHelper());
            eventView.setOnClickListener(
                    new NotificationOrSoundClickListener(this, reminder, i));
            reminderLayout.addView(eventView);
        } //for
    }

    /**
     * With a date, it stores that moment with milliseconds cleared as both time and nextRun, then
     * rebuilds the reminders, since they are shown relative to nextRun. With or without a date, it
     * then redraws the date text and time button. It does nothing when there is no current event.
     */
    public final void setEventDate(Calendar date) {
        if (currentEvent == null) return;
        if (date != null) {
            // Clears milliseconds so that stored times are whole seconds, matching the seconds and
            // milliseconds that onCreate clears for a new event.
            date.set(java.util.Calendar.MILLISECOND, 0);
            currentEvent.time = date.getTimeInMillis();
            currentEvent.nextRun = currentEvent.time;
            refreshReminders();
        } //if
        // The date text is the localized date followed by the weekday name; the button shows only
        // the time.
        Date d = new Date(currentEvent.time);
        String titleText =
                getHelper().getNotifier().getLocalizedDateFormat(this).format(d);
        String dayOfWeekText =
                getHelper().getNotifier().getWeekdayName(this, currentEvent.time);
        dateText.setText(titleText + " " + dayOfWeekText);
        String buttonText =
                getHelper().getNotifier().getTimeFormat().format(d);
        dateButton.setText(buttonText);

    }

    /**
     * Handles results from other screens. RESULT_OK either sets a new next run time or adds a
     * reminder; RESULT_CANCELED deletes or replaces the reminder at "position". A null intent is
     * ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            return;
        } //if
        TimeMarker alert;
        switch (resultCode) {
            case android.app.Activity.RESULT_OK:
                // "dead" carries a new next run time. It is rounded down to whole seconds, and the
                // reminders are redrawn against it.
                if (intent.hasExtra("dead")) {
                    long timestamp = intent.getLongExtra("dead", -1);
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    cal.setTimeInMillis(timestamp);
                    cal.set(java.util.Calendar.MILLISECOND, 0);
                    currentEvent.nextRun = cal.getTimeInMillis();
                    refreshReminders();
                } else if (intent.hasExtra("time_before_event")) {
                    // The extra is an absolute time. It becomes an offset before the event: for
                    // example, a nextRun at 10:00 and a chosen time of 9:45 give a timeBeforeEvent
                    // of 900,000 ms.
                    long date = intent.getLongExtra("time_before_event", new Date().getTime());
                    if (currentEvent != null && currentEvent.nextRun != null) {
                        date = (currentEvent != null && currentEvent.nextRun != null ?
                                currentEvent.nextRun : 0) - date;
                        alert = new TimeMarker();
                        alert.timeBeforeEvent = date;
                        reminders = reminders != null ? reminders : new ArrayList<TimeMarker>();
                        // This branch does not redraw the list. Android calls onResume after
                        // onActivityResult, and onResume rebuilds the reminder rows through
                        // refreshRepeatAndGroups.
                        reminders.add(alert);
                    } //if
                } //if
                break;
            // On this result code the intent can ask to delete or to replace the reminder at
            // "position". A missing or negative position does neither.
            case android.app.Activity.RESULT_CANCELED:
                int position = -1;
                if (intent.hasExtra("position")) {
                    position = intent.getIntExtra("position", -1);
                } //if
                // A "group_id" of -1 means delete. The method returns at once, so setEventDate is
                // skipped for this case.
                if (position >= 0 && intent.hasExtra("group_id") &&
                        intent.getIntExtra("group_id", 0) == -1) {
                    reminders.remove(position);
                    return;
                } //if
                // Replacing removes the old entry and appends the new one. The final order is
                // restored by the sort in refreshReminders, not by reusing the old index.
                if (position >= 0 && intent.hasExtra("time_before_event")) {
                    long date = intent.getLongExtra("time_before_event", new Date().getTime());
                    if (currentEvent != null && currentEvent.nextRun != null) {
                        date = (currentEvent != null && currentEvent.nextRun != null ?
                                currentEvent.nextRun : 0) - date;
                        reminders.remove(position);
                        alert = new TimeMarker();
                        alert.timeBeforeEvent = date;
                        reminders = reminders != null ? reminders : new ArrayList<TimeMarker>();
                        reminders.add(alert);
                    } //if
                } //if
        } //switch

        // Redraws only the date text and time button; the reminder rows are rebuilt later in
        // onResume.
        setEventDate(null);
    }

    /**
     * Builds the shared state if needed, binds the views, attaches listeners, applies fonts and
     * text sizes, and fills in the title and note from the current event.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; after it, this
        // call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        // Only phones get AppTheme; tablets keep the activity's declared theme and get the window
        // sizing further down.
        if (!tablet) super.
                setTheme(R.style.AppTheme);
        setContentView(R.layout.add_event);
        getHelper().getNotifier().initializeSettings(this, true);
        getHelper().getNotifier();
        // Touches outside the window do not close it, so the event is left only through the
        // explicit close or OK actions.
        setFinishOnTouchOutside(false);
        // Weekday options take ids 1 to 7 and month options take ids 8 to 19, matching the ids
        // that refreshRepeatAndGroups looks up.
        if (repeatOptions == null) {
            repeatOptions = new ArrayList<RepeatParam>();
            int[] kDaysOfWeek =
                    new int[]{1, 2, 3, 4, 5, 6, 7};
            for (int i = 0; i < 7; i++)
                repeatOptions
                        .add(new RepeatParam(1, kDaysOfWeek[i]));
            int[] kDaysInMonth = new int[]{8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
            for (int i = 0; i < 12; i++)
                repeatOptions
                        .add(new RepeatParam(2,
                                kDaysInMonth[i]));
        } //if
        // A new event starts at the current time with seconds and milliseconds cleared, and
        // nextRun equal to it. An event already in the static field is kept, so reopening the
        // screen continues the same edit.
        if (currentEvent == null) {
            java.util.Calendar date = java.util.Calendar.getInstance();
            date.set(java.util.Calendar.SECOND, 0);
            date.set(java.util.Calendar.MILLISECOND, 0);
            currentEvent = new Reminder("", "", date.getTimeInMillis(),
                    new Date().getTime(), 1);
            currentEvent.time = date.getTimeInMillis();
            currentEvent.nextRun = currentEvent.time;
            // A positive "id" extra preselects that category. Any exception while reading the
            // extras is printed and ignored, leaving the event without a category.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                try {
                    Integer position = null;
                    if (extras.containsKey("id")) position = extras.getInt("id");
                    position = position != null ? position : 0;
                    if (position > 0) {
                        currentEvent.groupId = position;
                    } //if
                } catch (Exception e) {
                    e.printStackTrace();
                } //end
            } //if
        } //if
        // Keeps an existing repeat rule; otherwise starts from a new empty Repeat.
        eventForm = eventForm != null ? eventForm : new Repeat();
        rootLayout = (LinearLayout) findViewById(R.id.aea_ll_fone);
        EditText titleEdit = titleInput = (EditText) findViewById(R.id.aea_et_title);
        Button titleClear = (Button) findViewById(R.id.aea_btn_title_clear);
        EditText descriptionEdit = descriptionInput = (EditText)
                findViewById(R.id.aea_et_description);
        Button clearTaskDescription = (Button) findViewById(R.id.aea_btn_description_clear);
        groupLayout = (LinearLayout) findViewById(R.id.aea_ll_group_main);
        repeatButton = (Button) findViewById(R.id.aea_btn_repeate);
        colorLayout = (LinearLayout) findViewById(R.id.aea_ll_color);
        ImageView repeatIcon = (ImageView) findViewById(R.id.aea_iv_repeat_icon);
        LinearLayout repeatSection =
                (LinearLayout) findViewById(R.id.aea_ll_repeat);
        LinearLayout dateSection = (LinearLayout) findViewById(R.id.aea_ll_date);
        ImageView calendarIcon = (ImageView) findViewById(R.id.aea_fl_date_img);
        dateText =
                (TextView) findViewById(R.id.aea_tv_date);
        dateButton = (Button) findViewById(R.id.aea_btn_5);
        LinearLayout nextRunTimeSection = (LinearLayout) findViewById(R.id.aea_ll_time);
        ImageView clockIcon =
                (ImageView) findViewById(R.id.aea_iv_time_icon);

        LinearLayout okSection = (LinearLayout) findViewById(R.id.aea_ll_ok);
        TextView ok = (TextView) findViewById(R.id.aea_tv_ok);
        FrameLayout notifyContainer =
                (FrameLayout) findViewById(R.id.aea_fl_notification);
        reminderLayout = (LinearLayout) findViewById(R.id.aea_ll_notification);
        TextView notifyAdd =
                (TextView) findViewById(R.id.aea_tv_notification_add);
        TextView title =
                (TextView) findViewById(R.id.aea_tv_head);
        closeLayout = (LinearLayout) findViewById(R.id.aea_ll_close);
        LinearLayout closeInner = (LinearLayout) findViewById(R.id.aea_ll_close_inner);

        // This button is created in code and never added to the layout; it exists only to carry
        // the listener with code 3.
        dummyButton = new Button(this);

        // Like dummyButton, it is never shown and only holds the listener with code 5.
        Button hiddenButton = new Button(this);
        savePastLayout = (FrameLayout) findViewById(R.id.aea_fl_save_past);
        TextView savePastText = (TextView) findViewById(R.id.aea_tv_save_past);
        savePastButton = (Button) findViewById(R.id.aea_btn_save_past);
        ImageView savePastIcon = (ImageView)
                findViewById(R.id.aea_fl_save_past_img);
        TextView eventHead = ((TextView) findViewById(R.id.aea_tv_event_head));
        TextView repeatHead = ((TextView) findViewById(R.id.aea_tv_repeat_head));
        TextView reminderHead = ((TextView) findViewById(R.id.aea_tv_notification_head));
        headerView = new SoundPanelController(this);
        // On tablets the window wraps its content and is sized through applyWindowLayout, using
        // five row heights and large padding, over a transparent root. Phones get a white root
        // instead.
        if (tablet) {
            getWindow().
                    setLayout(WindowManager.
                            LayoutParams
                            .WRAP_CONTENT, WindowManager
                            .LayoutParams
                            .WRAP_CONTENT);
            getHelper().getNotifier()
                    .applyWindowLayout(
                            getWindow(), AppConstants.rowHeight * 5, 0, rootLayout,
                            null, AppConstants.largePadding, AppConstants.largePadding);
            rootLayout
                    .setBackgroundColor(android.graphics.Color.TRANSPARENT);
        } else {
            rootLayout
                    .setBackgroundColor(android.graphics.Color.WHITE);
        } //if
        // Every control shares AddEventClickListener and differs only by its integer code; the
        // listener gets this activity to act on.
        titleClear.setOnClickListener(
                new AddEventClickListener(this, 0)
        );
        titleClear
                .setBackground(
                        loadDrawableCompat(R.drawable.ic_menu_calendar));
        clearTaskDescription
                .setOnClickListener(
                        new AddEventClickListener(this, 4)
                );
        clearTaskDescription
                .setBackground(
                        loadDrawableCompat(R.drawable.ic_menu_cancel_black));

        hiddenButton.
                setOnClickListener(
                        new
                                AddEventClickListener(this, 5)
                );
        dateSection
                .setOnClickListener(
                        new AddEventClickListener(this, 6)
                );
        dateSection
                .setBackgroundResource(R.drawable.bckgr_2);
        calendarIcon.setImageDrawable(loadDrawableCompat(R.drawable.ic_menu_calendar));
        dateButton
                .setOnClickListener(
                        new AddEventClickListener(this, 7)
                );
        nextRunTimeSection
                .
                        setOnClickListener(
                                new AddEventClickListener(this, 8)
                        );
        nextRunTimeSection
                .
                        setBackgroundResource(R.drawable.bckgr_2);
        dateButton
                .setBackgroundResource(R.drawable.empty);
        clockIcon.setImageDrawable(loadDrawableCompat(R.drawable.ic_menu_clock));
        repeatButton.
                setOnClickListener(
                        new AddEventClickListener(this, 9)
                );
        repeatSection.
                setOnClickListener(
                        new AddEventClickListener(this, 10)
                );
        repeatButton
                .setTransformationMethod(null);
        repeatButton
                .setBackgroundResource(R.drawable.empty);
        repeatIcon
                .setImageDrawable(loadDrawableCompat(R.drawable.ic_menu_refresh));
        repeatSection
                .setBackgroundResource(R.drawable.bckgr_2);
        // The save-past toggle starts enabled on each creation, whatever the event held before.
        savePastButton.setTag(Integer.valueOf(1));
        savePastButton
                .setOnClickListener(
                        new AddEventClickListener(this, 11)
                );
        savePastButton
                .setTransformationMethod(null);
        savePastButton
                .setBackgroundResource(R.drawable.ic_menu_toggle_off);
        Drawable emptyDrawable = savePastButton.
                getContext().
                getResources().getDrawable(R.drawable.empty);
        savePastButton.setCompoundDrawablesWithIntrinsicBounds(null, emptyDrawable, null, null);
        notifyContainer
                .setOnClickListener(
                        new AddEventClickListener(this, 12)
                );
        notifyContainer
                .setBackgroundResource(R.drawable.bckgr_2);
        okSection.
                setOnClickListener(
                        new AddEventClickListener(this, 1));
        okSection
                .setBackgroundResource(R.drawable.s_green);
        closeLayout.
                setOnClickListener(
                        new AddEventClickListener(this, 2)); //close
        closeInner
                .setBackground(loadDrawableCompat(R.drawable.ic_menu_cancel_black));
        dummyButton.
                setOnClickListener(
                        new AddEventClickListener(this, 3)
                );
        // The title and note come from the current event, so a resumed edit keeps its text.
        if (currentEvent != null) {
            titleEdit.setText(currentEvent.title);
            descriptionEdit
                    .setText(currentEvent.note);

        } //if
        // The sizes given are base values; the notifier scales them before applying them.
        getHelper().getNotifier().setScaledTextSize(18, title);
        getHelper().getNotifier().setScaledTextSize(14, titleEdit);
        getHelper().getNotifier().setScaledTextSize(14, descriptionEdit);
        getHelper().getNotifier().setScaledTextSize(14, dateText);
        getHelper().getNotifier().setScaledTextSize(14, dateButton);
        getHelper().getNotifier().setScaledTextSize(14, repeatButton);
        getHelper().getNotifier().setScaledTextSize(14, notifyAdd);
        getHelper().getNotifier().setScaledTextSize(14, savePastText);
        getHelper().getNotifier()
                .setScaledTextSize(14, eventHead);
        getHelper().getNotifier()
                .setScaledTextSize(14, repeatHead);
        getHelper().getNotifier()
                .setScaledTextSize(14, reminderHead);
        getHelper().getNotifier()
                .setScaledTextSize(16, ok);
        // The bitmap is decoded only for its width. The right padding keeps the label clear of the
        // toggle image, and the left padding adds fixed dp values.
        Bitmap toggleBitmap =
                BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_menu_toggle_time_24);
        savePastText.setPadding(
                AppConstants.fiftyDp
                        + AppConstants.twoDp, 0, toggleBitmap.getWidth()
                        + AppConstants.touchSlop,
                0);
        // Since the tag was set to 1 above, this always selects the "on" image here.
        int saveToggle = isSavePastEnabled() ? R.drawable.ic_menu_toggle_on
                : R.drawable.ic_menu_toggle_off;
        savePastButton
                .setBackgroundResource(saveToggle);
        Typeface fontFace =
                getHelper().getNotifier().getTypeface(this);
        notifyAdd.setTypeface(fontFace);
        titleEdit.setTypeface(fontFace);
        descriptionEdit.setTypeface(fontFace);
        dateText.setTypeface(fontFace);
        dateButton.setTypeface(fontFace);
        repeatButton.setTypeface(fontFace);
        savePastText.setTypeface(fontFace);
        eventHead.setTypeface(fontFace);
        repeatHead.setTypeface(fontFace);
        reminderHead.setTypeface(fontFace);
        ok.setTypeface(fontFace);
        titleEdit
                .setBackgroundResource(R.drawable.s_stoke_gray);
        descriptionEdit
                .setBackgroundResource(R.drawable.s_stoke_gray);
        savePastLayout
                .setBackgroundResource(R.drawable.bckgr_2);
        savePastIcon
                .setImageDrawable(loadDrawableCompat(R.drawable.ic_menu_copy));
        // Posting delays the request until the view has been laid out. The keyboard is requested
        // only when the title is empty, which is the case for a new event.
        if (titleEdit != null && (titleEdit.getText() == null ||
                titleEdit.getText().length() == 0))
            titleEdit.
                    post(new SoftInputRunnable(this, 0));
        // Sets up the sound panel after all views are bound.
        headerView.initPanel(0, 0);
    }

    /**
     * Rebuilds the whole form each time the screen returns, which also picks up changes made by
     * other screens and by onActivityResult.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshRepeatAndGroups();
        hideKeyboard();
        // Read from AppConstants on every resume, so a changed setting takes effect the next time
        // the screen returns.
        boolean keepScreenOn = AppConstants.keepScreenOn;
        // The screen is kept on when the screen-always-on setting is enabled.
        rootLayout
                .setKeepScreenOn(keepScreenOn);
        // Shows the title of the current sound, then stops any playback and marks the panel as not
        // ready.
        SoundPanelController panel = headerView;
        CountdownApplication application = panel.app;
        String soundTitle = application.soundManager.resolveCurrentSound().title;
        panel.currentSoundText.setText(soundTitle);
        application.soundManager.stopPlayback();
        panel.ready = false;
    }

    /**
     * Any sound still playing is stopped when the screen becomes visible, as well as when it
     * stops.
     */
    @Override
    public final void onStart() {
        super.onStart();
        started = true;
        ((CountdownApplication) getApplication()).soundManager.stopPlayback();
    }

    /**
     * Stops playback so sound from the panel does not continue while the screen is hidden.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ((CountdownApplication) getApplication()).soundManager.stopPlayback();
    }

    /**
     * Only here is started cleared, so it marks the span from onStart to destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        started = false;
    }

    /**
     * Back is routed through the close control's click listener, so it takes the same path as
     * tapping close. The key is consumed and never reaches the default finish.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No pause handling beyond the base class; stopping playback is done in onStop.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }
}
