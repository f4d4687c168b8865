/*
 * Shows a dialog-style screen for choosing a notification time relative to a fixed event time,
 * with date and time buttons and a line saying how far before or after the event the chosen time
 * falls. onCreate takes the starting time from the intent as both the event time and the selected
 * time, restores any saved selection, then wires the views to NotificationClickListener instances.
 * onResume and onActivityResult both end in updateDisplay, which rebuilds every label from
 * selectedTime. The selection survives recreation through the "dead" bundle key, which is also the
 * extra read from activity results.
 */
package countdown.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import androidx.core.content.ContextCompat;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.listeners.NotificationClickListener;
import app.listeners.AppConstants;
import app.listeners.TimeHelper;

import app.env.ComponentRegistry;

public class AddNotificationActivity extends Activity {
    /**
     * Chosen notification time in epoch milliseconds; it is stored with milliseconds cleared
     * whenever it is set from a Calendar or an activity result.
     */
    public long selectedTime;

    /**
     * Reference point for every offset; fixed in onCreate and never changed afterwards.
     */
    public long eventTime;

    public LinearLayout closeLayout;

    public Button dateButton;

    public Button timeButton;

    public RelativeLayout headerLayout;

    public TextView titleText;

    public Button hiddenButton;

    public static final int REQUEST_CODE = 0;

    public ComponentRegistry registry;

    /**
     * Lazily creates the registry on first use and caches it, so every later getNotifier() call
     * goes through the same ComponentRegistry.
     */
    public final ComponentRegistry getHelper() {
        ComponentRegistry current = registry;
        if (current == null) {
            current = new ComponentRegistry();
        }
        registry = current;
        return registry;
    }

    /**
     * A non-null calendar replaces selectedTime; null only redraws the labels from the current
     * selectedTime.
     */
    public final void updateDisplay(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.MILLISECOND, 0);
            selectedTime = calendar.getTimeInMillis();
        }

        Calendar displayCalendar = Calendar.getInstance();
        displayCalendar.setTimeInMillis(selectedTime);
        displayCalendar.set(Calendar.MILLISECOND, 0);
        // Seconds are cleared for display only, so 10:15:42 shows as 10:15 while selectedTime
        // still keeps the 42 seconds.
        displayCalendar.set(Calendar.SECOND, 0);
        Date selectedDate = displayCalendar.getTime();

        DateFormat dateFormat = getHelper().getNotifier().getLocalizedDateFormat(this);
        String formattedDate = dateFormat.format(selectedDate);

        String weekdayName = getHelper().getNotifier().getWeekdayName(this, selectedTime);

        dateButton.setText(formattedDate + " " + weekdayName);

        DateFormat timeFormat = getHelper().getNotifier().getTimeFormat();
        String formattedTime = timeFormat.format(selectedDate);
        timeButton.setText(formattedTime);

        // Positive means after the event: a selection 1,800,000 ms past eventTime gives 1800000,
        // which later appends the after_event text.
        long timeOffset = selectedTime - eventTime;

        // The formatter depends on how far apart the two times are
        String referenceMessage;
        StringBuilder messageBuilder = new StringBuilder();
        // The bucket chooses which formatter builds the amount; a value outside 0 to 5 matches no
        // case, leaving the builder empty so only the separator and direction text remain.
        switch (getHelper().getNotifier().getRelativeBucket(eventTime, selectedTime)) {
            case 5: {
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatSecondsAgo(this, timeOffset, false, false);
                messageBuilder
                        .append(referenceMessage);
                break;
            }
            case 4: {
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatMinutesSeconds(this, timeOffset, true, false);
                messageBuilder.append(referenceMessage);
                break;
            }
            case 3: {
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatHoursMinutesSeconds(this, timeOffset, true, false);
                messageBuilder.append(referenceMessage);
                break;
            }
            case 2:
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatDaysHoursMinutes(this, timeOffset, true, false, false);
                messageBuilder.append(referenceMessage);
                break;
            case 1: {
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatDifferenceMonths(this, timeOffset, eventTime, selectedTime);
                messageBuilder.append(referenceMessage);
                break;
            }
            case 0: {
                referenceMessage = getHelper()
                        .getNotifier()
                        .formatDifferenceYears(this, timeOffset, eventTime, selectedTime);
                messageBuilder.append(referenceMessage);
                break;
            }
        }
        // Separator between the formatted amount and the before or after wording.
        messageBuilder.append(" ");

        // A zero offset discards the builder and shows only the at-the-time text.
        if (timeOffset > 0)
            referenceMessage = messageBuilder.append(getString(StringIds.after_event)).toString();
        else if (timeOffset < 0)
            referenceMessage = messageBuilder.append(getString(StringIds.before_event)).toString();
        else
            referenceMessage = new StringBuilder(getString(StringIds.at_the_time_of_the_event)).toString();

        // Drop zero-valued time parts
        referenceMessage = referenceMessage.replace(" 00:00:00 ",
                " ");
        referenceMessage = referenceMessage.replace(" 00:00 ",
                " ");
        // Each pattern needs a space on both sides, so only standalone zero groups go: "5 00:00
        // after" becomes "5 after", while "10:00" is left alone.
        referenceMessage = referenceMessage.replace(" 00 ",
                " ");

        titleText.setText(referenceMessage);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.add_notification);

        // Settings are initialized before any formatter or sizing call below uses the notifier.
        getHelper().getNotifier().initializeSettings(this, true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A failing read is only logged; selectedTime then stays 0 and so does eventTime.
            try {
                if (extras.containsKey("time_before_event"))
                    selectedTime = extras.getLong("time_before_event", new Date().getTime());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Taken before the saved state is read, so after recreation the event time still comes
        // from the intent while selectedTime returns to the user's edit.
        eventTime = selectedTime;

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("dead")) {
                selectedTime = savedInstanceState.getLong("dead");
            }
        }

        getHelper().getNotifier();
        // Touching outside the dialog does not dismiss it; closing goes through the close control
        // or Back.
        setFinishOnTouchOutside(false);

        dateButton = (Button) findViewById(ViewIds.an_btn_4);
        timeButton = (Button) findViewById(ViewIds.an_btn_5);
        LinearLayout okLayout = (LinearLayout) findViewById(ViewIds.an_ll_ok);
        TextView okText = (TextView) findViewById(ViewIds.an_tv_ok);
        TextView headText = (TextView) findViewById(ViewIds.an_tv_head);
        titleText = (TextView) findViewById(ViewIds.an_tv_title);
        closeLayout = (LinearLayout) findViewById(ViewIds.an_ll_close);
        headerLayout = (RelativeLayout) findViewById(ViewIds.an_rl_head);

        LinearLayout closeInner = (LinearLayout) findViewById(ViewIds.an_ll_close_inner);

        // Created in code and never added to the layout; only its click listener is set.
        hiddenButton = new Button(this);

        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Height is twice AppConstants.widthPx plus the medium spacing; width is 450 dp converted
        // to pixels.
        int height = AppConstants.widthPx * 2
                + AppConstants.mediumSpace;

        int width = (int) getHelper().getNotifier().dpToPx(450, this);

        getHelper().getNotifier().applyWindowLayout(getWindow(), width, height,
                null, null, AppConstants.largeSpace, 0);

        // Every control gets a listener bound to this activity, told apart only by the index 0 to
        // 4.
        dateButton.setOnClickListener(new NotificationClickListener(this, 0));
        TimeHelper.applyBackground(this, dateButton,
                DrawableIds.bckgr_2);
        Drawable drawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_clock);
        dateButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        timeButton.setOnClickListener(new NotificationClickListener(this, 1));
        TimeHelper.applyBackground(this, timeButton,
                DrawableIds.bckgr_2);

        drawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_clock);
        timeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        okLayout.setOnClickListener(new NotificationClickListener(this, 2));
        TimeHelper.applyBackground(this, okLayout,
                DrawableIds.s_green);

        closeLayout.setOnClickListener(new NotificationClickListener(this, 3));
        TimeHelper.applyBackground(this, closeInner,
                DrawableIds.ic_menu_cancel_black);

        hiddenButton.setOnClickListener(new NotificationClickListener(this, 4));

        getHelper().getNotifier().setScaledTextSize(16, headText);
        getHelper().getNotifier().setScaledTextSize(18, okText);
        getHelper().getNotifier().setScaledTextSize(18, okLayout);
        getHelper().getNotifier().setScaledTextSize(14, dateButton);
        getHelper().getNotifier().setScaledTextSize(14, timeButton);
        getHelper().getNotifier().setScaledTextSize(14, titleText);

        // Clearing the transformation method stops the buttons from showing their text in all
        // caps.
        dateButton.setTransformationMethod(null);
        timeButton.setTransformationMethod(null);

        Typeface typeface = getHelper().getNotifier().getTypeface(this);
        dateButton.setTypeface(typeface);
        timeButton.setTypeface(typeface);
        okText.setTypeface(typeface);
        headText.setTypeface(typeface);
        titleText.setTypeface(typeface);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws from the stored selectedTime, which also covers a value restored from saved
        // state.
        updateDisplay(null);
        headerLayout.setKeepScreenOn(AppConstants.keepScreenOn);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a "dead" extra changes the selection; the display is refreshed
        // whatever the result.
        if (resultCode == Activity.RESULT_OK) {
            if (data.hasExtra("dead")) {
                long originalTime = data.getLongExtra("dead", -1);

                Calendar lastDate = Calendar.getInstance();
                lastDate.setTimeInMillis(originalTime);
                lastDate.set(Calendar.MILLISECOND, 0);
                selectedTime = lastDate.getTimeInMillis();
            }
        }

        updateDisplay(null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the close button
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back is routed through the close control's listener, and returning true consumes the
            // key so the default Back handling does not also run.
            closeLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Same "dead" key that onCreate reads back, keeping the user's edit across recreation.
        outState.putLong("dead", selectedTime);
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
