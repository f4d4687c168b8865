/*
 * Shows a dialog-style window for choosing when a notification fires relative to an event.
 * referenceMillis, taken from the "dead" extra, is the base, and eventTimeMillis is the moment
 * chosen. refreshTimeLabel turns the two values into the date and time button texts and a summary
 * saying how far before or after the event that moment lies. Picker results come back through
 * onActivityResult under "dead", and eventTimeMillis survives recreation through
 * onSaveInstanceState under the same key. Clicks go to NotificationPickerListener instances that
 * are told apart by an index from 0 to 5.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import androidx.core.content.ContextCompat;

import app.listeners.AppConstants;
import app.listeners.NotificationPickerListener;
import app.listeners.TimeHelper;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.env.ComponentRegistry;

public class EditNotificationActivity extends Activity {
    /**
     * Created on the first call to getAppHelper and reused after that.
     */
    public ComponentRegistry appHelper;
    public LinearLayout rootLayout;
    public Button dateButton;
    public Button timeButton;
    public Button hiddenButton;
    public TextView summaryText; // text with description "how the time ago it happen", "which exactly time", "for which".
    public LinearLayout closeLayout;
    public long referenceMillis; // deadline, base of the relative difference
    public long eventTimeMillis; // chosen notification time
    /**
     * Read from the "id" extra; stays 0 when the extra is absent.
     */
    public int notificationId;
    /**
     * Read from the "position" extra; stays 0 when the extra is absent.
     */
    public int positionIndex;


    public static final int INITIAL_STATE = 0;


    public final ComponentRegistry getAppHelper() {
        if (appHelper == null)
            appHelper = new ComponentRegistry();
        return appHelper;
    }

    /**
     * A non-null Calendar becomes the new eventTimeMillis with its milliseconds zeroed, and that
     * Calendar itself is modified. A null argument keeps the current value and only redraws. The
     * shown date also drops seconds, while eventTimeMillis keeps them.
     */
    public final void refreshTimeLabel(Calendar calendarValue) {
        // set date time stamp for choosen event
        if (calendarValue != null) {
            // reset milliseconds if exists
            calendarValue.set(Calendar.MILLISECOND, 0);
            eventTimeMillis = calendarValue.getTimeInMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(eventTimeMillis);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        Date dateValue = calendar.getTime();

        // show date and time on the buttons
        String dateText = getAppHelper().getNotifier().getLocalizedDateFormat(this).format(dateValue);
        String weekDayName = getAppHelper().getNotifier().getWeekdayName(this, eventTimeMillis);
        dateButton.setText(dateText + " " + weekDayName);
        timeButton.setText(getAppHelper().getNotifier().getTimeFormat().format(dateValue));

        // diff is positive when the notification comes after the reference. Example: a reference
        // of 12:00 and an event of 11:30 give -1,800,000 ms, which takes the before-event branch.
        long diff = eventTimeMillis - referenceMillis;

        // Buckets 0 to 5 pick the unit, from years down to seconds; any other value leaves the
        // text empty before the suffix is added.
        int relativeValue = getAppHelper().getNotifier().getRelativeBucket(referenceMillis, eventTimeMillis);

        // relative difference text
        StringBuilder relativeText = new StringBuilder();
        switch (relativeValue) {
            case 0:
                relativeText.append(getAppHelper().getNotifier().formatDifferenceYears(this, diff, referenceMillis, eventTimeMillis));
                break;
            case 1:
                relativeText.append(getAppHelper().getNotifier().formatDifferenceMonths(this, diff, referenceMillis, eventTimeMillis));
                break;
            case 2:
                relativeText.append(getAppHelper().getNotifier().formatDaysHoursMinutes(this, diff, true, false, false));
                break;
            case 3:
                relativeText.append(getAppHelper().getNotifier().formatHoursMinutesSeconds(this, diff, true, false));
                break;
            case 4:
                relativeText.append(getAppHelper().getNotifier().formatMinutesSeconds(this, diff, true, false));
                break;
            case 5:
                relativeText.append(getAppHelper().getNotifier().formatSecondsAgo(this, diff, false, false));
                break;
        }

        // A positive diff appends after-event. A diff of exactly zero replaces the whole text with
        // the at-the-time string. A negative diff appends before-event.
        if (diff > 0) {
            relativeText.append(" ").append(getString(StringIds.after_event));
        } else {
            if (diff >= 0) {
                relativeText = new StringBuilder(getString(StringIds.at_the_time_of_the_event));
            } else {
                relativeText.append(" ").append(getString(StringIds.before_event));
            }
        }
        // Drops zero time parts only where they stand between spaces. Example: "1 day 00:00 before
        // event" becomes "1 day before event".
        String resultText = relativeText.toString().replace(" 00:00:00 ", " ").replace(" 00:00 ", " ").replace(" 00 ", " ");
        summaryText.setText(resultText);
    }

    /**
     * Each extra is read only if present, so missing keys leave the fields at their defaults of 0.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.edit_notification);
        // load parameters
        getAppHelper().getNotifier().initializeSettings(this, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                if (bundle.containsKey("dead")) referenceMillis = bundle.getLong("dead");
                if (bundle.containsKey("time_before_event"))
                    eventTimeMillis = bundle.getLong("time_before_event");
                if (bundle.containsKey("position")) positionIndex = bundle.getInt("position");
                if (bundle.containsKey("id")) notificationId = bundle.getInt("id");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A saved time overrides the "time_before_event" extra, so a recreated window keeps the
        // time that was picked before.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("dead"))) {
            eventTimeMillis = savedInstanceState.getLong("dead");
        }

        getAppHelper().getNotifier();
        setFinishOnTouchOutside(false);

        rootLayout = (LinearLayout) findViewById(ViewIds.en_ll_fone);
        dateButton = (Button) findViewById(ViewIds.en_btn_4);
        timeButton = (Button) findViewById(ViewIds.en_btn_5);
        LinearLayout okLayout = (LinearLayout) findViewById(ViewIds.en_ll_ok);
        TextView okText = (TextView) findViewById(ViewIds.en_tv_ok);
        Button removeButton = (Button) findViewById(ViewIds.en_btn_remove);
        TextView headerText = (TextView) findViewById(ViewIds.en_tv_head);
        summaryText = (TextView) findViewById(ViewIds.en_tv_title);
        closeLayout = (LinearLayout) findViewById(ViewIds.en_ll_close);
        LinearLayout closeContent = (LinearLayout) findViewById(ViewIds.en_ll_close_inner);
        hiddenButton = new Button(this);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // size the window
        getAppHelper().getNotifier().applyWindowLayout(getWindow(), (int) getAppHelper().getNotifier().dpToPx(450, this), AppConstants.rowHeight * 3, null, null, AppConstants.largePadding, 0);

        // The index given to each NotificationPickerListener separates date, time, ok, remove,
        // close and the hidden button, numbered 0 to 5.
        dateButton.setOnClickListener(new NotificationPickerListener(this, 0));
        TimeHelper.applyBackground(this, dateButton, DrawableIds.bckgr_2);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_calendar);
        dateButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // reminder time button handler
        timeButton.setOnClickListener(new NotificationPickerListener(this, 1));
        TimeHelper.applyBackground(this, timeButton, DrawableIds.bckgr_2);
        drawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_clock);
        timeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // save button handler (ok)
        okLayout.setOnClickListener(new NotificationPickerListener(this, 2));
        TimeHelper.applyBackground(this, okLayout, DrawableIds.s_green);

        // remove button handler
        removeButton.setOnClickListener(new NotificationPickerListener(this, 3));
        TimeHelper.applyBackground(this, removeButton, DrawableIds.s_red);

        // close dialog button handler (cancel)
        closeLayout.setOnClickListener(new NotificationPickerListener(this, 4));
        TimeHelper.applyBackground(this, closeContent, DrawableIds.ic_menu_cancel_black);

        hiddenButton.setOnClickListener(new NotificationPickerListener(this, 5));

        getAppHelper().getNotifier().setScaledTextSize(18, headerText);
        getAppHelper().getNotifier().setScaledTextSize(16, okText);

        getAppHelper().getNotifier().setScaledTextSize(18, removeButton);
        getAppHelper().getNotifier().setScaledTextSize(14, dateButton);
        getAppHelper().getNotifier().setScaledTextSize(14, timeButton);
        getAppHelper().getNotifier().setScaledTextSize(14, summaryText);

        // Clearing the transformation shows the formatted date and time texts as they are, instead
        // of through the button's text transformation.
        dateButton.setTransformationMethod(null);
        timeButton.setTransformationMethod(null);

        Typeface typeFace = getAppHelper().getNotifier().getTypeface(this);
        dateButton.setTypeface(typeFace);
        timeButton.setTypeface(typeFace);
        okText.setTypeface(typeFace);
        removeButton.setTypeface(typeFace);
        headerText.setTypeface(typeFace);

        summaryText.setTypeface(typeFace);
    }

    /**
     * Passing null redraws the labels from the current eventTimeMillis; this runs after onCreate
     * and again each time the window returns.
     */
    @Override
    public final void onResume() {
        super.onResume();

        refreshTimeLabel(null);

        rootLayout.setKeepScreenOn(AppConstants.keepScreenOn);
    }

    /**
     * Any result other than RESULT_OK, or a result without "dead", leaves the time unchanged, but
     * the labels are still redrawn.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK: {
                if (data.hasExtra("dead")) {
                    long millisValue = data.getLongExtra("dead", -1);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(millisValue);
                    calendar.set(Calendar.MILLISECOND, 0);
                    eventTimeMillis = calendar.getTimeInMillis();
                }
            }
        }
        refreshTimeLabel(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is routed through the close button's click, so it does the same as cancel; returning
     * true consumes the key.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLayout.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Stores the chosen time, not the reference, under "dead"; onCreate reads it back from the
     * saved state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putLong("dead", eventTimeMillis);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
