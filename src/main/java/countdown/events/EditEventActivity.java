/*
 * Runs the screen that edits one reminder. onCreate loads the reminder named by the "id" intent
 * extra into the static fields event, repeat and selectedDays, builds the views and wires each one
 * to a listener. It finishes at once when no reminder can be found. updateDateAndRepeatText turns
 * the reminder time and its repeat settings into display text, sets event.nextRun and redraws the
 * notification rows from that next run. onActivityResult inserts, updates or deletes rows in
 * NotificationTable and then refreshes the screen. loadGroups rebuilds the group chips, the colour
 * swatches and the notification rows, in that order.
 */
package countdown.events;

import app.text.QueryFormat;

import app.database.DatabaseSession;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

import app.resources.DrawableIds;
import app.resources.GaConfigIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.listeners.AppConstants;
import app.listeners.EditEventClickListener;
import app.listeners.EditEventTask;
import app.listeners.GroupLongClickListener;
import app.listeners.OptionClickListener;
import app.listeners.GroupOrSoundClickListener;
import app.listeners.ToolbarClickListener;
import app.listeners.TimeHelper;

import app.model2.Category;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.model2.TimeMarker;
import app.model2.Reminder;

import app.env.ComponentRegistry;

import app.cache.Cache;

import app.listeners.ItemComparator;

import app.ui2.EventRowView;
import app.ui2.GroupView;
import app.ui2.ItemView;
import app.ui2.SoundPanelController;

import app.storage.CountdownDatabaseHelper;
import app.storage.NotificationStore;

/**
 * Every view field below is set in onCreate only after the reminder check passes. The other
 * methods assume onCreate got that far; otherwise those fields are still null.
 */
public class EditEventActivity extends BaseActivity {

    /**
     * Filled lazily by getDataManager. This class reads it only through that getter, so the first
     * call in onCreate creates it, and later calls reuse the same ComponentRegistry.
     */
    public ComponentRegistry dataManager = null;
    public final ComponentRegistry getDataManager() {
        if (dataManager == null) {
            dataManager = new ComponentRegistry();
        }
        return dataManager;
    }
    /**
     * Static, so it is shared by every instance of this screen and outlives any single one.
     * onCreate keeps it when its recordId equals the requested id, so an edit in progress carries
     * over to a new instance. It holds a clone of the stored reminder.
     */
    public static Reminder event;
    /**
     * A clone of the stored repeat for event, or a fresh Repeat when none is stored. onCreate sets
     * its eventId to event.recordId in both cases.
     */
    public static Repeat repeat;
    /**
     * Day markers for the repeat. Type 1 entries carry codes 1-7, which updateDateAndRepeatText
     * checks as Monday to Sunday. Type 2 entries carry codes 8-19, which it checks as January to
     * December.
     */
    public static ArrayList<RepeatParam> selectedDays;

    public LinearLayout rootLayout, timeLayout, notificationLayout, groupLayout;
    public TextView dateText;
    public Button timeButton, repeatButton, savePastButton, newGroupButton;
    public EditText titleEdit;
    public EditText descriptionEdit;
    public LinearLayout colorLayout;
    public HorizontalScrollView colorScroll, groupScroll;
    public LinearLayout closeLayout;
    public FrameLayout savePastLayout;
    public SoundPanelController reminderSection;
    /**
     * Set true in onStart and false in onDestroy; onStop leaves it unchanged.
     */
    public boolean started;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, and it throws
        // if called later. That is why it comes before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isTablet = getResources().getBoolean(GaConfigIds.isTablet);
        // The theme is applied only on phones, before setContentView so the layout inflates with
        // it. Tablets keep the theme the activity already has.
        if (!isTablet) {
            super.setTheme(StyleIds.AppTheme);
        }
        setContentView(LayoutIds.edit_event);

        TimeHelper manager = getDataManager().getNotifier();
        manager.initializeSettings(this, true);

        Bundle extras = getIntent().getExtras();
        // Without extras, the static fields stay as they are. A reminder left from an earlier
        // instance is then edited again, and if there is none the screen finishes below.
        if (extras != null) {
            try {
                // When the "id" extra is absent, null is passed to findEventById.
                Integer id = extras.containsKey("id") ? Integer.valueOf(extras.getInt("id")) : null;
                // A notification opens this screen without clearing the statics, so an editor left
                // from another event starts over with the one asked for.
                if (event != null && !event.recordId.equals(id)) {
                    event = null;
                    repeat = null;
                    selectedDays = null;
                }
                if (event == null) {
                    // The lookup searches AppConstants.getEventList() by id, and a null id is
                    // passed through to findEventById unchanged.
                    Reminder byId = getDataManager().getProvider().findEventById(id, AppConstants.getEventList());
                    // A past copy is replaced by the event it was copied from, so that event is
                    // what gets edited.
                    Reminder original = byId != null && byId.scope != null ? getDataManager().getProvider().findEventById(byId.scope, AppConstants.getEventList()) : null;
                    if (original != null) {
                        byId = original;
                    }
                    event = byId;
                    // The screen works on a clone rather than the entry held in the event list. A
                    // null lookup leaves event null, which leads to finish() below.
                    event = byId != null ? (Reminder) byId.clone() : null;
                    if (event != null) {
                        Cache cache = getDataManager().getArchiveBuffers();
                        Integer eventId = event.recordId;
                        List repeatList = AppConstants.getRepeatList();
                        // The repeat is found by the reminder id in AppConstants.getRepeatList()
                        // and is cloned on the next lines before any change.
                        Repeat eventRepeat = cache.findRepeat(eventId, repeatList);
                        repeat = eventRepeat;
                        // With no stored repeat, a new Repeat is used. Its eventId is then
                        // tied to this reminder either way.
                        repeat = repeat != null ? (Repeat) repeat.clone() : new Repeat();
                        repeat.eventId = event.recordId;
                        // Day markers are loaded only for a repeat with a positive id. Otherwise
                        // selectedDays keeps whatever it held, which is null after the reset above
                        // when the reminder changed.
                        if (repeat.id > 0) {
                            Cache buffers = getDataManager().getArchiveBuffers();
                            Integer repeatId = repeat.id;
                            List repeatParams = AppConstants.getRepeatParamList();
                            selectedDays = buffers.findRepeats(repeatId, repeatParams);
                        }
                        // When no day markers are stored (selectedDays null or empty), the defaults
                        // below are used.
                        List refreshedDays = selectedDays == null || selectedDays.isEmpty() ? null : getDataManager().getArchiveBuffers().refresh(selectedDays);
                        // The cast requires refresh to return an ArrayList. Any other List type
                        // throws here, and the catch below only logs the exception.
                        selectedDays = (ArrayList<RepeatParam>) refreshedDays;
                        if (refreshedDays == null) {
                            // Nothing stored yet: select every weekday (1-7) and every month (8-19)
                            selectedDays = new ArrayList<>();
                            int[] weekDays = {1, 2, 3, 4, 5, 6, 7};
                            for (int i = 0; i < 7; i++) {
                                selectedDays.add(new RepeatParam(1, weekDays[i]));
                            }
                            // Month codes 8 to 19 are the values updateDateAndRepeatText tests as
                            // January to December, so this default makes every month count as
                            // selected.
                            int[] months = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                            for (int i = 0; i < 12; i++) {
                                selectedDays.add(new RepeatParam(2, months[i]));
                            }
                        }
                    }
                }
            } catch (Exception exc) {
                // Any failure while loading is only logged. If event is still null afterwards, the
                // check below finishes the screen; otherwise it continues with whatever state was
                // reached.
                exc.printStackTrace();
            }
        }

        // When Android sees finish() inside onCreate, it skips onStart and onResume and goes on to
        // onDestroy, so the methods that read the view fields are not reached.
        if (event == null) {
            finish();
            return;
        }

        getDataManager().getNotifier();
        // Touches outside a dialog-styled window do not close it. The screen closes only through
        // the close layout or the back key, which clicks that layout.
        setFinishOnTouchOutside(false);
        rootLayout = (LinearLayout) findViewById(ViewIds.se_ll_fone);
        titleEdit = (EditText) findViewById(ViewIds.se_et_title);
        descriptionEdit = (EditText) findViewById(ViewIds.se_et_description);
        LinearLayout dateLayout = (LinearLayout) findViewById(ViewIds.se_ll_date);
        dateText = (TextView) findViewById(ViewIds.se_tv_date);
        final ImageView dateIcon = (ImageView) findViewById(ViewIds.se_fl_date_img);

        timeButton = (Button) findViewById(ViewIds.se_btn_time);
        timeLayout = (LinearLayout) findViewById(ViewIds.se_ll_time);
        final ImageView timeIcon = (ImageView) findViewById(ViewIds.se_iv_time_icon);

        colorLayout = (LinearLayout) findViewById(ViewIds.se_ll_color);
        colorScroll = (HorizontalScrollView) findViewById(ViewIds.se_hsv_color);
        repeatButton = (Button) findViewById(ViewIds.se_btn_repeate);
        LinearLayout repeatLayout = (LinearLayout) findViewById(ViewIds.se_ll_repeat);
        final ImageView repeatIcon = (ImageView) findViewById(ViewIds.se_iv_repeat_icon);
        LinearLayout okLayout = (LinearLayout) findViewById(ViewIds.se_ll_ok);
        TextView okText = (TextView) findViewById(ViewIds.se_tv_ok);
        TextView headText = (TextView) findViewById(ViewIds.se_tv_head);
        closeLayout = (LinearLayout) findViewById(ViewIds.se_ll_close);
        View closeInner = (LinearLayout) findViewById(ViewIds.se_ll_close_inner);
        groupScroll = (HorizontalScrollView) findViewById(ViewIds.se_hsv_group);
        groupLayout = (LinearLayout) findViewById(ViewIds.se_ll_group_main);
        FrameLayout notificationLayoutContainer = (FrameLayout) findViewById(ViewIds.se_fl_notification);
        notificationLayout = (LinearLayout) findViewById(ViewIds.se_ll_notification);
        TextView notificationAdd = (TextView) findViewById(ViewIds.se_tv_notification_add);
        Button clearReminders = (Button) findViewById(ViewIds.se_btn_remove);
        View infoLayout = (LinearLayout) findViewById(ViewIds.se_ll_info);
        View innerInfo = (LinearLayout) findViewById(ViewIds.se_ll_info_inner);
        final Button titleClear = (Button) findViewById(ViewIds.se_btn_title_clear);
        final Button descriptionClear = (Button) findViewById(ViewIds.se_btn_description_clear);

        savePastLayout = (FrameLayout) findViewById(ViewIds.se_fl_save_past);
        ImageView savePastIcon = (ImageView) findViewById(ViewIds.se_fl_save_past_img);
        TextView savePastText = (TextView) findViewById(ViewIds.se_tv_save_past);
        savePastButton = (Button) findViewById(ViewIds.se_btn_save_past);
        TextView headRun = (TextView) findViewById(ViewIds.se_tv_event_head);
        TextView headRepeat = (TextView) findViewById(ViewIds.se_tv_repeat_head);
        TextView headNotification = (TextView) findViewById(ViewIds.se_tv_notification_head);

        // Created in code rather than found in the layout. Its click goes to ToolbarClickListener
        // code 3.
        newGroupButton = new Button(this);
        reminderSection = new SoundPanelController(this);

        if (isTablet) {
            // On tablets the window wraps its content, is then sized to five row heights and drawn
            // on a transparent root.
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TimeHelper windowHelper = getDataManager().getNotifier();
            Window window = getWindow();
            // Five row heights: a rowHeight of 120 px gives a window width of 600 px, with
            // AppConstants.spacing passed for both of the last two arguments.
            int width = AppConstants.rowHeight * 5;
            LinearLayout root = this.rootLayout;
            int spacing = AppConstants.spacing;
            windowHelper.applyWindowLayout(window, width, 0, root, null, spacing, spacing);
            this.rootLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        } else {
            this.rootLayout.setBackgroundColor(android.graphics.Color.WHITE);
        }

        // Each view gets its own ToolbarClickListener code, and the listener decides by that code.
        // Codes 0 to 13 are all in use in this method, so a new view needs an unused code.
        titleClear.setOnClickListener(new ToolbarClickListener(this, 0));
        titleClear.setBackground(
                loadDrawableCompat(DrawableIds.ic_menu_cancel_black)
        );

        descriptionClear.setOnClickListener(new ToolbarClickListener(this, 5));

        descriptionClear.setBackground(
                loadDrawableCompat(DrawableIds.ic_menu_cancel_black)
        );

        infoLayout.setOnClickListener(new ToolbarClickListener(this, 6));
        dateLayout.setOnClickListener(new ToolbarClickListener(this, 7));
        dateLayout.setBackgroundResource(DrawableIds.bckgr_2);
        timeLayout.setOnClickListener(new ToolbarClickListener(this, 8));
        timeButton.setOnClickListener(new ToolbarClickListener(this, 9));
        timeLayout.setBackgroundResource(DrawableIds.bckgr_2);
        timeButton.setBackgroundResource(DrawableIds.empty);
        timeIcon.setImageDrawable(
                loadDrawableCompat(DrawableIds.ic_menu_clock)
        );

        // Placeholder text only. updateDateAndRepeatText, posted through EditEventTask and also
        // run from loadGroups, replaces it with the repeat summary.
        repeatButton.setText(getString(StringIds.without_repeat));
        repeatButton.setOnClickListener(new ToolbarClickListener(this, 10));
        repeatLayout.setOnClickListener(new ToolbarClickListener(this, 11));
        repeatButton.setBackgroundResource(DrawableIds.empty);
        // Removing the transformation method stops a Button from showing its text in all capitals.
        // The summary and the toggle label then keep their case.
        repeatButton.setTransformationMethod(null);
        repeatIcon.setImageDrawable(
                loadDrawableCompat(DrawableIds.ic_menu_refresh)
        );
        repeatLayout.setBackgroundResource(DrawableIds.bckgr_2);
        savePastButton.setOnClickListener(new ToolbarClickListener(this, 12));
        savePastButton.setTransformationMethod(null);
        // Starting state only. The background is chosen again further down, once the tag holding
        // the savePast flag is set.
        savePastButton.setBackgroundResource(DrawableIds.ic_menu_toggle_off);
        Drawable drawable = savePastButton.getContext().getResources().getDrawable(DrawableIds.empty);
        // The empty drawable is attached above the button text as its top compound drawable.
        savePastButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        clearReminders.setOnClickListener(new ToolbarClickListener(this, 13));
        clearReminders.setBackgroundResource(DrawableIds.s_red);
        // Code 1 is the confirm action. Its background is the green shape, while the
        // clear-reminders button uses the red one.
        okLayout.setOnClickListener(new ToolbarClickListener(this, 1));
        okLayout.setBackgroundResource(DrawableIds.s_green);

        // This local copy hides the static field. soundId is read before the null test, and onCreate
        // has already returned when event is null.
        Reminder event = this.event;
        int soundId = event.soundId;


        SoundPanelController controller = this.reminderSection;
        // After the early return, event is always non-null here, so the else branch is not taken.
        // The panel is started in mode 1 with the reminder's sound id.
        if (event != null) {
            // A sound id of 0 is passed on as -1.
            if (soundId == 0) {
                controller.initPanel(1, -1);
            } else {
                controller.initPanel(1, soundId);
            }
        }

        else {
            controller.initPanel(1, -1);
        }

        // The back key reaches this same listener, because onKeyDown performs a click on
        // closeLayout.
        this.closeLayout.setOnClickListener(new ToolbarClickListener(this, 2));
        closeInner.setBackground(
                loadDrawableCompat(DrawableIds.ic_menu_cancel_black)
        );

        this.newGroupButton.setOnClickListener(new ToolbarClickListener(this, 3));
        notificationLayoutContainer.setOnClickListener(new ToolbarClickListener(this, 4));
        notificationLayoutContainer.setBackgroundResource(DrawableIds.bckgr_2);
        Reminder current = this.event;

        // Title and note fill the edit fields. The savePast tag written here is what
        // isSavePastEnabled and the toggle background below depend on.
        if (current != null) {
            this.titleEdit.setText(current.title);
            this.descriptionEdit.setText(this.event.note);
            // The tag holds 1 or 0 for the savePast flag, and isSavePastEnabled reads it. It must
            // be set before the toggle background is chosen further down.
            this.savePastButton.setTag(Integer.valueOf(this.event.savePast ? 1 : 0));
        }
        // The header and the clear-reminders button get 18, the confirm text gets 16 and every
        // other label gets 14. Each value goes through setScaledTextSize rather than setTextSize.
        TimeHelper textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(18, headText);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, this.titleEdit);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, this.descriptionEdit);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, this.dateText);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, this.timeButton);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, this.repeatButton);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, notificationAdd);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, savePastText);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, headRun);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, headRepeat);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(14, headNotification);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(16, okText);
        textHelper = getDataManager().getNotifier();
        textHelper.setScaledTextSize(18, clearReminders);

        // The bitmap is decoded only to read its width for the padding on the next line. It is not
        // attached to any view.
        Bitmap toggleBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_menu_toggle_time_24);

        // The left padding is fiftyDp plus touchSlop. The right padding reserves the toggle
        // image's width plus textPadding.
        savePastText.setPadding(AppConstants.fiftyDp + AppConstants.touchSlop, 0, toggleBitmap.getWidth() + AppConstants.textPadding, 0);

        // Reads the tag set above. A reminder with savePast true starts with the "on" toggle
        // image.
        savePastButton.setBackgroundResource(isSavePastEnabled() ? DrawableIds.ic_menu_toggle_on : DrawableIds.ic_menu_toggle_off);

        Typeface typeface = getDataManager().getNotifier().getTypeface(this);
        notificationAdd.setTypeface(typeface);
        titleEdit.setTypeface(typeface);
        descriptionEdit.setTypeface(typeface);
        dateText.setTypeface(typeface);
        timeButton.setTypeface(typeface);
        repeatButton.setTypeface(typeface);
        okText.setTypeface(typeface);
        clearReminders.setTypeface(typeface);
        savePastText.setTypeface(typeface);
        headRun.setTypeface(typeface);
        headRepeat.setTypeface(typeface);
        headNotification.setTypeface(typeface);
        headText.setTypeface(typeface);
        // post queues the task on the UI thread after the current pass, so it runs once onCreate
        // has returned and the layout has been set.
        dateLayout.post(new EditEventTask(this, 0));

        innerInfo
                .setBackground(loadDrawableCompat(DrawableIds.ic_menu_info_black_2));
        titleEdit.setBackgroundResource(DrawableIds.s_stoke_gray);
        descriptionEdit.setBackgroundResource(DrawableIds.s_stoke_gray);
        dateIcon.setImageDrawable(
                loadDrawableCompat(DrawableIds.ic_menu_calendar)
        );
        savePastLayout.setBackgroundResource(DrawableIds.bckgr_2);
        savePastIcon.setImageDrawable(
                loadDrawableCompat(DrawableIds.ic_menu_copy)
        );
    }

    /**
     * Any view in the window supplies the same window token. The title field is used, and flag 0
     * hides the keyboard without conditions.
     */
    public final void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.titleEdit.getWindowToken(), 0);
    }


    /**
     * A non-null cal sets the reminder time, with milliseconds cleared. A null cal only redraws
     * from the current time and repeat. The method always sets event.nextRun and reloads the
     * notification rows.
     */
    public final void updateDateAndRepeatText(Calendar cal) {
        Reminder event = this.event;
        if (event != null) {
            if (cal != null) {
                // Clearing milliseconds keeps stored times on whole seconds, the same rounding
                // onActivityResult applies to the "dead" time.
                cal.set(Calendar.MILLISECOND, 0);
                event.time = cal.getTimeInMillis();
            }

            Date date = new Date(this.event.time);
            String dateString = getDataManager().getNotifier().getLocalizedDateFormat(this).format(date);
            String weekdayName = getDataManager().getNotifier().getWeekdayName(this, this.event.time);
            // The date line joins the localized date and the weekday name with one space. The time
            // goes into the time button.
            this.dateText.setText(dateString + " " + weekdayName);
            String timeString = getDataManager().getNotifier().getTimeFormat().format(date);
            this.timeButton.setText(timeString);

            // interval is split into days, hours, minutes and seconds according to repeat.kind.
            // kinds 2 and 5 take days. kinds 1 and 5 take hours, minutes and seconds. kinds 4 and
            // 5 use color as the count shown with the years string. kinds 3 and 5 use icon as the
            // count shown with the months string.
            long remainingMillis = this.repeat.interval != null ? this.repeat.interval.longValue() : 0;

            // Kinds 4 and 5 read repeat.years and kinds 3 and 5 read repeat.months. A null count
            // becomes 0, and every other kind gets 0 for both.
            int years = (this.repeat.kind == 4 || this.repeat.kind == 5) ? this.repeat.years != null ? this.repeat.years.intValue() : 0 : 0;
            int months = (this.repeat.kind == 3 || this.repeat.kind == 5) ? this.repeat.months != null ? this.repeat.months.intValue() : 0 : 0;
            int days = 0;
            if (this.repeat.kind == 2 || this.repeat.kind == 5) {
                // With kind 5, interval 90061000 gives 1 day, leaving 3661000, which splits into
                // 1 h, 1 min, 1 s. With kind 1, no days are taken, so the same value gives 25 h, 1
                // min, 1 s.
                days = (int) Math.floor((((double) remainingMillis) / 1000.0d / 60.0d / 60.0d) / 24.0d);
                // The whole days are removed from remainingMillis so that hours, minutes and
                // seconds below only see what is left.
                remainingMillis -= ((long) days) * 24 * 60 * 60 * 1000;
            }

            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            String startText = null;
            String stopText = null;
            if (this.repeat.kind == 1 || this.repeat.kind == 5) {
                // Each step floors its unit and subtracts it. For kind 1, an interval of 3661000
                // ms gives 1 h and leaves 61000, which gives 1 min and leaves 1000, which gives 1
                // s.
                hours = (int) Math.floor((((double) remainingMillis) / 1000.0d / 60.0d) / 60.0d);
                remainingMillis -= ((long) hours) * 60 * 60 * 1000;
                minutes = (int) Math.floor((((double) remainingMillis) / 1000.0d) / 60.0d);
                remainingMillis -= ((long) minutes) * 60 * 1000;
                seconds = (int) Math.floor(((double) remainingMillis) / 1000.0d);
                // Start and stop times are shown only when both are set and differ. Equal values
                // add nothing to the summary.
                if (this.repeat.startFrom != null && this.repeat.stopIn != null && !this.repeat.startFrom.equals(this.repeat.stopIn)) {
                    startText = getDataManager().getNotifier().getTimeFormat().format(new Date(this.repeat.startFrom.longValue()));
                    stopText = getDataManager().getNotifier().getTimeFormat().format(new Date(this.repeat.stopIn.longValue()));
                }
            }
            String monthString = null;


            // Only kind 3 lists months. Kind 5 uses repeat.months as a count but never names
            // months.
            if (this.repeat.kind == 3) {
                // The list of months is only shown when not every month is selected
                boolean missingMonth = false;
                String monthsText = "";
                StringBuilder stringBuilder;
                // A non-null findMatch result means the marker with code 8 (January) is in
                // selectedDays. Each following block tests the next code up to 19.
                if (getDataManager().getArchiveBuffers().findMatch(8, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.january));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(9, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.february));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(10, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.march));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(11, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.april));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(12, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.may));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(13, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.june));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(14, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.july));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(15, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.august));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(16, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.september));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(17, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.october));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(18, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.november));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(19, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(monthsText);
                    stringBuilder.append(getString(StringIds.december));
                    stringBuilder.append(",");
                    monthsText = stringBuilder.toString();
                } else {
                    missingMonth = true;
                }

                // Each name is followed by a comma, and the last comma is cut off: January and
                // March give "January,March". When nothing is selected, monthsText stays empty and
                // monthString stays null.
                if (missingMonth && monthsText.length() > 0) {
                    monthString = monthsText.substring(0, monthsText.length() - 1);
                }
            }

            String dayString = null;
            // Only kinds 1 and 2 list weekdays, using codes 1 (Monday) to 7 (Sunday).
            if (this.repeat.kind == 1 || this.repeat.kind == 2) {
                // The list of weekdays is only shown when not every day is selected
                boolean missingDay = false;
                String daysText = "";
                StringBuilder stringBuilder;
                if (getDataManager().getArchiveBuffers().findMatch(1, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.mon));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(2, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.tue));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(3, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.wed));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(4, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.thu));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(5, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.fri));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(6, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.sat));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }
                if (getDataManager().getArchiveBuffers().findMatch(7, selectedDays) != null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(daysText);
                    stringBuilder.append(getString(StringIds.sun));
                    stringBuilder.append(",");
                    daysText = stringBuilder.toString();
                } else {
                    missingDay = true;
                }

                // Monday and Wednesday give "Mon,Wed," before the cut and "Mon,Wed" after it. With
                // all seven days present, missingDay stays false and dayString stays null.
                if (missingDay && daysText.length() > 0) {
                    dayString = daysText.substring(0, daysText.length() - 1);
                }
            }


            // When every component is zero, the repeat counts as absent. kind 3 with months 0 falls
            // here too.
            if (!(years == 0 && months == 0 && days == 0 && hours == 0 && minutes == 0 && seconds == 0)) {
                TimeHelper manager = getDataManager().getNotifier();
                StringBuilder sb = new StringBuilder();
                // getStringOrNull may return null, and StringBuilder.append(String) writes the
                // text "null" for a null argument.
                sb.append(manager.getStringOrNull(this, StringIds.repeat_every));
                sb.append(":");

                String summary = sb.toString();
                // Units are added from largest to smallest, each as " count unit". Kind 5 with
                // years 1 and interval 90061000 gives ": 1 year 1 day 1 hour 1 minute 1 second",
                // with the unit words coming from the formatter.
                if (years > 0) {
                    summary = summary + " " + years + " " + getDataManager().getNotifier().formatYearUnit(this, years);
                }
                if (months > 0) {
                    summary = summary + " " + months + " " + getDataManager().getNotifier().formatMonthUnit(this, months);
                }
                if (days > 0) {
                    summary = summary + " " + days + " " + getDataManager().getNotifier().formatDayUnit(this, days);
                }
                if (hours > 0) {
                    summary = summary + " " + hours + " " + getDataManager().getNotifier().formatHourUnit(this, hours);
                }
                if (minutes > 0) {
                    summary = summary + " " + minutes + " " + getDataManager().getNotifier().formatMinuteUnit(this, minutes);
                }
                if (seconds > 0) {
                    summary = summary + " " + seconds + " " + getDataManager().getNotifier().formatSecondUnit(this, seconds);
                }
                // Extras come after the units in a fixed order: start time, stop time, weekday
                // list, then month list, each after ", ".
                if (startText != null) {
                    summary = summary + ", " + getString(StringIds.start_from).toLowerCase(Locale.getDefault()) + " " + startText;
                }
                if (stopText != null) {
                    summary = summary + ", " + getString(StringIds.stop_in).toLowerCase(Locale.getDefault()) + " " + stopText;
                }
                if (dayString != null) {
                    summary = summary + ", " + dayString;
                }
                if (monthString != null) {
                    summary = summary + ", " + monthString;
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(StringIds.repeat));
                stringBuilder.append(": ");
                String nextRunText = stringBuilder.toString();

                long nextRunMillis = 0;
                // generateOccurrences gets the reminder time, the repeat and the day markers. The
                // last element of its list is taken as the next run.
                ArrayList<Long> occurrences =
                        getDataManager().getProvider().generateOccurrences(this, this.event.time, this.repeat, selectedDays);
                if (occurrences != null && occurrences.size() > 0) {
                    nextRunMillis = occurrences.get(occurrences.size() - 1);
                }

                Reminder reminder = this.event;
                // When no occurrence is returned, or the last one is not positive, the next run
                // falls back to the reminder time itself.
                reminder.nextRun = nextRunMillis > 0 ? nextRunMillis : reminder.time;
                // This must follow the nextRun assignment, because loadNotifications builds each
                // row from event.nextRun.
                loadNotifications();
                if (nextRunMillis > 0) {
                    Date nextRunDate = new Date(nextRunMillis);
                    nextRunText = nextRunText
                            + getDataManager().getNotifier().getWeekdayName(this, nextRunMillis)
                            + " " + getDataManager().getNotifier().getLocalizedDateFormat(this).format(nextRunDate)
                            + " " + getDataManager().getNotifier().getTimeFormat().format(nextRunDate);
                } else {
                    nextRunText = nextRunText + getString(StringIds.never);
                }
                this.repeatButton.setText(summary + "\n" + nextRunText);
                // Any year, month or day count shows the save-past option. Otherwise the sub-day
                // length decides on the next lines.
                if (years > 0 || months > 0 || days > 0) {
                    this.savePastLayout.setVisibility(View.VISIBLE);
                } else {
                    // The result is not used. requireNonNull throws a NullPointerException when
                    // getSettingsStore returns null.
                    Objects.requireNonNull(getDataManager().getSettingsStore());
                    // Repeats shorter than one day (86400 seconds) hide the option
                    if (hours * 60 * 60 + (minutes * 60 + seconds) < 86400) {
                        this.savePastLayout.setVisibility(View.GONE);
                    } else {
                        this.savePastLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // This is the resource-id overload of setText. Without a repeat, the next run is the event time.
                this.event.nextRun = this.event.time;
                loadNotifications();
                // Passes the resource id, so the button shows the localized "without repeat"
                // string.
                this.repeatButton.setText(StringIds.without_repeat);
                this.savePastLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only an Integer tag equal to 1 counts as enabled. A null tag or any other value gives false.
     */
    public final boolean isSavePastEnabled() {
        return this.savePastButton.getTag() != null && this.savePastButton.getTag().equals(Integer.valueOf(1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        hideKeyboard();
        // new Handler() binds to the calling thread's looper, which is the UI thread here. Task 1
        // runs 50 ms later, after the keyboard has been hidden.
        new Handler().postDelayed(new EditEventTask(this, 1), 50L);
        rootLayout.setKeepScreenOn(AppConstants.keepScreenOn);
        SoundPanelController controller = this.reminderSection;
        CountdownApplication application = controller.app;
        // The panel shows the title of the sound resolved now, so a change made on another screen
        // appears on return.
        String title = application.soundManager.resolveCurrentSound().title;
        controller.currentSoundText.setText(title);
        application.soundManager.stopPlayback();
        // The panel is marked not ready after playback is stopped.
        controller.ready = false;
    }

    @Override
    public final void onStart() {
        // Playback is stopped both here and in onStop, so a sound preview never outlasts the
        // visible screen.
        super.onStart();
        this.started = true;
        ((CountdownApplication) getApplication()).soundManager.stopPlayback();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((CountdownApplication) getApplication()).soundManager.stopPlayback();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.started = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String format = String.format("[onActivityResult] requestCode = %d, resultCode = %d", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode)});
        if (data != null) {
            int reminderId;
            DatabaseSession databaseSession;
            if (resultCode == RESULT_OK) {
                long dead;
                if (data.hasExtra("dead")) {
                    dead = data.getLongExtra("dead", -1);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(dead);
                    cal.set(Calendar.MILLISECOND, 0);
                    // The next run is taken from "dead" with milliseconds cleared. The
                    // updateDateAndRepeatText call at the end of this method sets event.nextRun
                    // again from the repeat, so this value lasts only until then.
                    this.event.nextRun = cal.getTimeInMillis();
                    loadNotifications();
                }
                if (data.hasExtra("time_before_event")) {
                    long timeBefore = data.getLongExtra("time_before_event", 0);
                    long nextRun = 0;
                    Reminder reminder = this.event;
                    if (reminder != null && reminder.nextRun != null) {
                        nextRun = reminder.nextRun;
                    }
                    // The stored value is an absolute time, not an offset. A next run of 1,000,000
                    // ms with 300,000 ms before gives 700,000. A null next run counts as 0, which
                    // stores the negative offset.
                    long notificationTime = nextRun - timeBefore;
                    reminderId = this.event.recordId;
                    // The session is closed in finally, so it is closed even when the insert
                    // throws.
                    databaseSession = new DatabaseSession(this, getDataManager());
                    try {
                        NotificationStore notificationStore = databaseSession.getNotificationStore();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("event_id", Integer.valueOf(reminderId));
                        contentValues.put("time_before_event", Long.valueOf(notificationTime));
                        ((SQLiteDatabase) notificationStore.db).insert("NotificationTable", null, contentValues);
                    } finally {
                        databaseSession.close(true, false);
                    }
                    // loadGroups itself calls updateDateAndRepeatText and loadNotifications, so
                    // the screen is redrawn here and once more at the end of this method.
                    loadGroups();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // -1 marks a missing id. Both branches below need a positive id.
                long id = -1;
                if (data.hasExtra("id")) {
                    id = (long) data.getIntExtra("id", -1);
                }
                // group_id -1 requests deletion of notification id. The method returns straight
                // after, skipping the refresh at the end.
                if (id > 0 && data.hasExtra("group_id") && data.getIntExtra("group_id", 0) == -1) {
                    DatabaseSession session = new DatabaseSession(this, getDataManager());
                    try {
                        NotificationStore notificationStore = session.getNotificationStore();
                        notificationStore.deleteNotification((int) id);
                    } finally {
                        session.close(true, false);
                    }
                    return;
                }
                if (id > 0 && data.hasExtra("time_before_event")) {
                    // The current-time default is never used, because the extra's presence was
                    // checked first.
                    long timeBefore = data.getLongExtra("time_before_event", new Date().getTime());
                    // The update runs only when a next run is known. The stored value is again
                    // next run minus the offset.
                    if (this.event != null && this.event.nextRun != null) {
                        long notificationTime = this.event.nextRun.longValue() - timeBefore;
                        reminderId = this.event.recordId;
                        DatabaseSession session = new DatabaseSession(this, getDataManager());
                        try {
                            NotificationStore notificationStore = session.getNotificationStore();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("event_id", Integer.valueOf(reminderId));
                            contentValues.put("time_before_event", Long.valueOf(notificationTime));
                            ((SQLiteDatabase) notificationStore.db).update("NotificationTable", contentValues, "id=" + id, null);
                        } finally {
                            session.close(true, false);
                        }
                        loadGroups();
                    }
                }
            }
            // Reached for both result codes unless the deletion branch returned. It redraws the
            // date, the repeat summary and the notification rows.
            updateDateAndRepeatText(null);
        }
    }

    /**
     * Does nothing until the views exist and a reminder is loaded. It refreshes the date text and
     * swatches, then rebuilds the chips from scratch so repeated calls do not stack them.
     */
    public final void loadGroups() {
        if (this.groupLayout != null && this.event != null) {
            updateDateAndRepeatText(null);
            loadColors();
            this.groupLayout.setVisibility(View.GONE);
            this.groupLayout.removeAllViews();
            // A null refresh result is treated as an empty group list.
            List<Category> categories = this.getDataManager().getPendingBuffers().refresh(AppConstants.getGroupList());
            if (categories == null) {
                categories = new ArrayList<>();
            }

            // Sorting happens before the "none" entry is added, so that entry always stays first.
            Collections.sort(categories, new ItemComparator(9));
            Category none = new Category();
            none.id = 0;
            none.name = getString(StringIds.none);
            categories.add(0, none);
            // The row is shown only when at least one real group exists. With only "none", the
            // chip is still built but the row stays hidden.
            if (categories.size() > 1) {
                this.groupLayout.setVisibility(View.VISIBLE);
            }

            // groupId holds the id of the selected group, and 0 means none.
            int selectedID = this.event.groupId != null ? this.event.groupId : 0;
            if (selectedID != 0) {
                // Reset the selection when the group no longer exists
                boolean found = false;
                for (Category category : categories) {
                    if (category != null && category.id == selectedID) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The reset is written back to the reminder, so a deleted group is also
                    // cleared from what gets saved.
                    this.event.groupId = 0;
                    selectedID = 0;
                }
            }
            Typeface typeface = this.getDataManager().getNotifier().getTypeface(this);

            for (Category category : categories) {
                if (category != null) {
                    // The plain button is handed to ItemView. Its click selects the group with
                    // mode 1, while a long click on the chip goes to GroupLongClickListener.
                    Button button = new Button(this);
                    ItemView groupView = new ItemView(this, category,
                            button, getDataManager());



                    if (typeface != null) {
                        groupView.label.setTypeface(typeface);
                    }


                    groupView.setOnLongClickListener(new GroupLongClickListener(this, category, 1));
                    button.setOnClickListener(new GroupOrSoundClickListener(1, this, category));
                    // Only the chip matching the selected id is highlighted here.
                    // scrollToSelectedGroup can move the highlight later.
                    if (selectedID == category.id) {
                        groupView.setHighlighted(true);
                    }
                    this.groupLayout.addView(groupView);
                    // The cast works because LinearLayout fills in LinearLayout.LayoutParams on
                    // addView. The params are null before that call, so margins must be set
                    // afterwards.
                    LinearLayout.LayoutParams groupViewLayoutParams = (LinearLayout.LayoutParams) groupView.getLayoutParams();
                    groupViewLayoutParams.setMargins(AppConstants.smallPadding, 0, AppConstants.smallPadding, 0);
                }
            }
            loadNotifications();
        }
    }


    /**
     * Highlights the chip whose category id matches event.groupId and clears all others. The
     * scroll happens only when animate is true, and it is immediate.
     */
    public final void scrollToSelectedGroup(final boolean animate) {
        // With no chips there is nothing to highlight or scroll. A null groupId counts as 0, the
        // "none" chip.
        if (this.groupLayout != null && this.groupLayout.getChildCount() != 0) {
            final int selectedGroup = (event.groupId != null) ? event.groupId : 0;
            for (int i = 0; i < this.groupLayout.getChildCount(); i++) {
                if (this.groupLayout.getChildAt(i) != null && this.groupLayout.getChildAt(i) instanceof ItemView) {
                    final ItemView groupView = (ItemView) this.groupLayout.getChildAt(i);
                    if (groupView != null) {
                        Category category = groupView.item;
                        if (category != null) {
                            if (selectedGroup == category.id) {
                                groupView.setHighlighted(true);
                                // Falls back to four row heights when displayWidth - topMargin is not
                                // positive.
                                final int dialogWidth = (AppConstants.displayWidth - AppConstants.topMargin) > 0 ? AppConstants.displayWidth - AppConstants.topMargin : AppConstants.rowHeight * 4;

                                if (animate) {

                                    // This centres the chip: a left of 900, a width of 200 and a
                                    // dialog width of 600 give 900-300+100 = 700. A chip near the
                                    // start that gives a negative value scrolls to 0.
                                    final int scrollToX = Math.max((groupView.getLeft() - dialogWidth / 2) + groupView.getWidth() / 2, 0);

                                    groupScroll.scrollTo(scrollToX, 0);
                                }

                            } else {
                                groupView.setHighlighted(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one swatch per QueryFormat value from index 1 on. Index 0 gets no swatch.
     */
    public final void loadColors() {
        // Clearing first keeps repeated calls from duplicating swatches.
        colorLayout.removeAllViews();

        for (int index = 1; index < QueryFormat.colorPositions().length; index++) {
            final int colorIndex = index;
            // Alpha argument 0 is passed for every swatch. A null colour leaves that swatch
            // without a background colour, but it is still clickable.
            final Integer color = getDataManager().getProvider().colorWithAlpha(colorIndex, 0);
            final GroupView colorSwatch = new GroupView(this);


            if (color != null) {
                colorSwatch.bottomGroup.setBackgroundColor(color);


            }


            colorSwatch.setOnClickListener(new OptionClickListener(this, colorIndex, 1));
            // event.color holds a swatch index, so the swatch whose index equals it is
            // highlighted.
            if (event != null && event.color != null && event.color.equals(colorIndex)) {
                colorSwatch.updateHighlight(true);
            }
            // The addView overload with width and height makes each swatch a square of
            // AppConstants.spacing on each side, and gives it LinearLayout.LayoutParams for the
            // cast below.
            colorLayout.addView(colorSwatch, AppConstants.spacing, AppConstants.spacing);

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) colorSwatch.getLayoutParams();

            layoutParams.setMargins(AppConstants.smallPadding, 0, AppConstants.smallPadding, 0);

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Needs notificationLayout and event to be set. It opens a fresh database helper on each call,
     * reads every row for this reminder, closes all of it, then builds the sorted rows.
     */
    public final void loadNotifications() {
        notificationLayout.removeAllViews();
        getDataManager();
        CountdownDatabaseHelper databaseHelper = new CountdownDatabaseHelper(this);
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        NotificationStore notificationStore = new NotificationStore(writableDatabase);
        int eventId = this.event.recordId;
        // eventId is an int, so the quoted clause holds only digits, such as event_id='42'.
        StringBuilder builder = new StringBuilder("event_id='");
        builder.append(eventId);
        builder.append("'");
        Cursor cursor = ((SQLiteDatabase) notificationStore.db).query("NotificationTable", (String[]) notificationStore.columns, builder.toString(), null, null, null, null);

        ArrayList<TimeMarker> dataList = notificationStore.readNotifications(cursor);
        // The cursor is read fully by readNotifications, and closed, before its database is
        // closed.
        cursor.close();
        // The database is closed before the helper, after the cursor was closed.
        if (writableDatabase != null) {
            writableDatabase.close();
        }
        databaseHelper.close();
        // ItemComparator mode 8 sets the display order, and the rows are added in that sorted
        // order.
        Collections.sort(dataList, new ItemComparator(8));
        for (int i = 0; i < dataList.size(); i++) {

            TimeMarker notificationItem = (TimeMarker) dataList.get(i);

            Button button = new Button(this);
            // The inner button and the whole row get the same item with codes 0 and 1, so each can
            // act on that notification differently.
            button.setOnClickListener(new EditEventClickListener(this, notificationItem, 0));

            // Each row gets the current event.nextRun and the value stored in time_before_event.
            // That value is the absolute time computed in onActivityResult.
            EventRowView notificationRow = new EventRowView(this, event.nextRun,
                    notificationItem.timeBeforeEvent, event.nextRun, button, this.getDataManager());

            notificationRow.setOnClickListener(new EditEventClickListener(this, notificationItem, 1));

            notificationLayout.addView(notificationRow);


        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs the close layout's click handler (code 2) instead of the default finish,
            // and returning true consumes the key. Every other key goes to the default handling.
            this.closeLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
