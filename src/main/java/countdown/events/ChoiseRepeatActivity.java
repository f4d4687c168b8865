/*
 * Dialog-style screen for editing a repeat rule: its kind (none, time of day, days, months, years,
 * or all of them), the numeric interval fields, weekday and month toggles, and a daily start and
 * stop window. onCreate takes a snapshot of the static editedEntry and editedSelection, finds
 * every view, splits the stored interval into fields, and attaches numbered RepeatClickListener
 * codes to the controls. refreshViews shows the rows the current kind uses and then redraws the
 * times and toggles, and readValues converts the visible fields back into years, months and
 * milliseconds. editedEntry and editedSelection have to be set before the screen is created,
 * because onCreate reads them at once.
 */
package countdown.events;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import animation.ScreenTask;

import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.listeners.EditorActionListener;
import app.listeners.RepeatClickListener;
import app.listeners.RepeatSpinnerAdapter;
import app.listeners.SpinnerSelectionListener;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * Repeat rule editor. editedEntry and editedSelection are the caller's own static repeat row and
 * day/month list, set by the caller before it starts this screen; savedEntry and savedSelection are
 * copies taken here, compared against on close and put back on cancel.
 */
public class ChoiseRepeatActivity extends BaseActivity {

    /**
     * Static, so the snapshot survives the activity being recreated and can be compared with or
     * restored into editedEntry.
     */
    public static Repeat savedEntry;
    public static Repeat editedEntry;
    public static ArrayList<RepeatParam> savedSelection;
    public static ArrayList<RepeatParam> editedSelection;
    public EditText yearsEdit, monthsEdit, daysEdit, hoursEdit, minutesEdit, secondsEdit;
    public Spinner repeatSpinner;
    public TextView dayView1, dayView2, dayView3, dayView4, dayView5, dayView6, dayView7;
    public TextView monthView1, monthView2, monthView3, monthView4, monthView5, monthView6,
            monthView7, monthView8, monthView9, monthView10, monthView11, monthView12;
    public TextView startText, stopText;
    public View closeLayout, backButton;
    /**
     * Created on first use by getApp, so all helpers go through getApp and not through this field.
     */
    public ComponentRegistry app;

    public final ComponentRegistry getApp() {
        if (app == null)
            app = new ComponentRegistry();
        return app;
    }

    public final void hideKeyboard() {
        // The decor view's token is used, so the keyboard is hidden whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows the fields the repeat kind uses: 1 hours, minutes, seconds, weekdays and the daily
     * window, 2 days and weekdays, 3 months and the month toggles, 4 years, 5 all the numbers.
     */
    public final void refreshViews() {
        // Kind 0 hides every number row, the "every" label, the window and all toggles; kind 5
        // shows every number row but no toggles.
        int kind = editedEntry.kind;
        setShown(ViewIds.cr_ll_years, kind == 4 || kind == 5);
        setShown(ViewIds.cr_ll_months, kind == 3 || kind == 5);
        setShown(ViewIds.cr_ll_days, kind == 2 || kind == 5);
        setShown(ViewIds.cr_ll_hours, kind == 1 || kind == 5);
        setShown(ViewIds.cr_ll_minutes, kind == 1 || kind == 5);
        setShown(ViewIds.cr_ll_seconds, kind == 1 || kind == 5);
        setShown(ViewIds.cr_tv_every_1, kind != 0);
        setShown(ViewIds.cr_ll_start_from_stop_in, kind == 1);
        boolean days = kind == 1 || kind == 2;
        setShown(ViewIds.cr_tv_days_of_week_head, days);
        // Weekday toggles appear for kinds 1 and 2, and month toggles only for kind 3.
        for (TextView view : new TextView[]{dayView1, dayView2, dayView3, dayView4, dayView5, dayView6, dayView7})
            view.setVisibility(days ? View.VISIBLE : View.GONE);
        setShown(ViewIds.cr_tv_months_of_year_head, kind == 3);
        for (TextView view : new TextView[]{monthView1, monthView2, monthView3, monthView4, monthView5, monthView6,
                monthView7, monthView8, monthView9, monthView10, monthView11, monthView12})
            view.setVisibility(kind == 3 ? View.VISIBLE : View.GONE);
        // Redrawing the labels and toggles here keeps them matched with the rows that have just
        // been shown.
        updateTimes(null, null);
        updateSelection(null, null);
    }

    private void setShown(int id, boolean shown) {
        View view = findViewById(id);
        // A missing id is skipped instead of throwing.
        if (view != null) view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks every weekday (1-7) and month (8-19) toggle that editedSelection holds; a marked view
     * carries a tag.
     */
    public final void updateSelection(Integer kind, Integer num) {
        // The order gives each toggle a number, i + 1: Monday to Sunday are 1 to 7, and January to
        // December are 8 to 19.
        TextView[] views = new TextView[]{dayView1, dayView2, dayView3, dayView4, dayView5, dayView6, dayView7,
                monthView1, monthView2, monthView3, monthView4, monthView5, monthView6,
                monthView7, monthView8, monthView9, monthView10, monthView11, monthView12};
        for (int i = 0; i < views.length; i++) {
            // A toggle counts as selected when getArchiveBuffers().findByValue finds its number in
            // editedSelection.
            boolean selected = getApp().getArchiveBuffers().findByValue(i + 1, editedSelection) != null;
            // The tag is 1 for selected and null otherwise, and the background changes to match.
            views[i].setTag(selected ? Integer.valueOf(1) : null);
            views[i].setBackgroundResource(selected ? DrawableIds.s_green : DrawableIds.s_stoke_gray);
        }
    }

    /**
     * A non-null start or stop becomes the daily window's start (startFrom) or stop (stopIn);
     * both labels are then redrawn.
     */
    public final void updateTimes(Calendar start, Calendar stop) {
        // Times are kept as epoch milliseconds from the Calendar; a null argument leaves that end
        // unchanged.
        if (start != null) editedEntry.startFrom = start.getTimeInMillis();
        if (stop != null) editedEntry.stopIn = stop.getTimeInMillis();
        // A null time shows an empty label and not a formatted value.
        startText.setText(editedEntry.startFrom != null
                ? getApp().getNotifier().getTimeFormat().format(editedEntry.startFrom) : "");
        stopText.setText(editedEntry.stopIn != null
                ? getApp().getNotifier().getTimeFormat().format(editedEntry.stopIn) : "");
    }

    /**
     * Reads the fields the current kind shows: {years, months, interval in ms}; an empty or bad
     * field counts as 0.
     */
    public static long[] readValues(ChoiseRepeatActivity activity) {
        // Fields hidden by the current kind count as 0 even when they still hold text from an
        // earlier kind.
        int kind = editedEntry.kind;
        long years = kind == 4 || kind == 5 ? readNumber(activity.yearsEdit) : 0;
        long months = kind == 3 || kind == 5 ? readNumber(activity.monthsEdit) : 0;
        long days = kind == 2 || kind == 5 ? readNumber(activity.daysEdit) : 0;
        long hours = kind == 1 || kind == 5 ? readNumber(activity.hoursEdit) : 0;
        long minutes = kind == 1 || kind == 5 ? readNumber(activity.minutesEdit) : 0;
        long seconds = kind == 1 || kind == 5 ? readNumber(activity.secondsEdit) : 0;
        // For example, kind 1 with hours 2, minutes 30 and seconds 5 gives {0, 0, 9005000}; kind 2
        // with days 3 gives {0, 0, 259200000}.
        return new long[]{years, months,
                days * 86400000L + hours * 3600000L + minutes * 60000L + seconds * 1000L};
    }

    private static long readNumber(EditText edit) {
        try {
            // The text is trimmed first; an empty field, a non-number or a value too large for a
            // long gives 0, while a negative number is kept.
            return Long.parseLong(edit.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String showNumber(long value) {
        // Zero or less is shown as an empty field, which readNumber reads back as 0.
        return value > 0 ? String.valueOf(value) : "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.choise_repeat);
        getApp().getNotifier().initializeSettings(this, true);
        setFinishOnTouchOutside(false);
        // The snapshot is taken only on first creation, so recreating the activity keeps the
        // original values to compare against and restore.
        if (savedInstanceState == null) {
            // Clones are stored so that later edits to editedEntry and editedSelection do not
            // change the snapshot.
            savedEntry = editedEntry.clone();
            savedSelection = new ArrayList<RepeatParam>();
            for (RepeatParam dimensions : editedSelection)
                savedSelection.add(dimensions.clone());
        }
        yearsEdit = (EditText) findViewById(ViewIds.cr_et_years);
        monthsEdit = (EditText) findViewById(ViewIds.cr_et_months);
        daysEdit = (EditText) findViewById(ViewIds.cr_et_days);
        hoursEdit = (EditText) findViewById(ViewIds.cr_et_hours);
        minutesEdit = (EditText) findViewById(ViewIds.cr_et_minutes);
        secondsEdit = (EditText) findViewById(ViewIds.cr_et_seconds);
        repeatSpinner = (Spinner) findViewById(ViewIds.cr_s_kind);
        dayView1 = (TextView) findViewById(ViewIds.cr_tv_monday);
        dayView2 = (TextView) findViewById(ViewIds.cr_tv_tuesday);
        dayView3 = (TextView) findViewById(ViewIds.cr_tv_wednesday);
        dayView4 = (TextView) findViewById(ViewIds.cr_tv_thursday);
        dayView5 = (TextView) findViewById(ViewIds.cr_tv_friday);
        dayView6 = (TextView) findViewById(ViewIds.cr_tv_saturday);
        dayView7 = (TextView) findViewById(ViewIds.cr_tv_sunday);
        monthView1 = (TextView) findViewById(ViewIds.cr_tv_january);
        monthView2 = (TextView) findViewById(ViewIds.cr_tv_february);
        monthView3 = (TextView) findViewById(ViewIds.cr_tv_march);
        monthView4 = (TextView) findViewById(ViewIds.cr_tv_april);
        monthView5 = (TextView) findViewById(ViewIds.cr_tv_may);
        monthView6 = (TextView) findViewById(ViewIds.cr_tv_june);
        monthView7 = (TextView) findViewById(ViewIds.cr_tv_july);
        monthView8 = (TextView) findViewById(ViewIds.cr_tv_august);
        monthView9 = (TextView) findViewById(ViewIds.cr_tv_september);
        monthView10 = (TextView) findViewById(ViewIds.cr_tv_october);
        monthView11 = (TextView) findViewById(ViewIds.cr_tv_november);
        monthView12 = (TextView) findViewById(ViewIds.cr_tv_december);
        startText = (TextView) findViewById(ViewIds.cr_tv_start_from);
        stopText = (TextView) findViewById(ViewIds.cr_tv_stop_in);
        closeLayout = findViewById(ViewIds.cr_ll_close);
        // This button is created in code and never added to the layout; it only carries the
        // listener with code 13.
        backButton = new Button(this);

        // The stored interval is split the way the event screens show it: kind 1 puts whole days
        // into hours.
        long ms = editedEntry.interval != null ? editedEntry.interval : 0;
        // For example, an interval of 90061000 ms gives days 1, hours 1, minutes 1, seconds 1 for
        // kinds 2 and 5, but hours 25, minutes 1, seconds 1 for kind 1.
        long days = editedEntry.kind == 2 || editedEntry.kind == 5 ? ms / 86400000L : 0;
        ms -= days * 86400000L;
        long hours = ms / 3600000L;
        ms -= hours * 3600000L;
        long minutes = ms / 60000L;
        ms -= minutes * 60000L;
        yearsEdit.setText(showNumber(editedEntry.years != null ? editedEntry.years : 0));
        monthsEdit.setText(showNumber(editedEntry.months != null ? editedEntry.months : 0));
        daysEdit.setText(showNumber(days));
        hoursEdit.setText(showNumber(hours));
        minutesEdit.setText(showNumber(minutes));
        // Any leftover below one second is dropped from the seconds field.
        secondsEdit.setText(showNumber(ms / 1000L));

        EditText[] edits = new EditText[]{yearsEdit, monthsEdit, daysEdit, hoursEdit, minutesEdit, secondsEdit};
        int[] clearIds = new int[]{ViewIds.cr_btn_years_clear, ViewIds.cr_btn_months_clear, ViewIds.cr_btn_days_clear,
                ViewIds.cr_btn_hours_clear, ViewIds.cr_btn_minutes_clear, ViewIds.cr_btn_seconds_clear};
        // Index i pairs each field with its clear button, and the clear listener gets the same
        // index 0 to 5 as the field order.
        for (int i = 0; i < 6; i++) {
            edits[i].setOnEditorActionListener(new EditorActionListener(this, 1));
            View clear = findViewById(clearIds[i]);
            clear.setOnClickListener(new RepeatClickListener(this, i));
            clear.setBackground(loadDrawableCompat(DrawableIds.ic_menu_cancel_black));
        }

        // The entry order has to match the kind numbers 0 to 5 that refreshViews and readValues
        // test, because the spinner position is used as the kind.
        String[] kinds = new String[]{getString(StringIds.without_repeat),
                getString(StringIds.hours) + ", " + getString(StringIds.minutes) + ", " + getString(StringIds.seconds),
                getString(StringIds.days), getString(StringIds.months), getString(StringIds.years),
                getString(StringIds.years) + ", " + getString(StringIds.months) + ", " + getString(StringIds.days)
                        + ", " + getString(StringIds.hours) + ", " + getString(StringIds.minutes) + ", "
                        + getString(StringIds.seconds)};
        repeatSpinner.setAdapter(new RepeatSpinnerAdapter(this, this, LayoutIds.spinner_item_selected, kinds));
        // This is set before the selection listener is attached.
        repeatSpinner.setSelection(editedEntry.kind);
        repeatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, new ScreenTask(21, this)));
        findViewById(ViewIds.cr_fl_kind).setOnClickListener(new RepeatClickListener(this, 7));
        findViewById(ViewIds.cr_ll_start_from).setOnClickListener(new RepeatClickListener(this, 8));
        findViewById(ViewIds.cr_ll_stop_in).setOnClickListener(new RepeatClickListener(this, 9));
        // All 19 toggles share listener code 10, so that handler has to tell them apart by the
        // view it is given.
        for (TextView view : new TextView[]{dayView1, dayView2, dayView3, dayView4, dayView5, dayView6, dayView7,
                monthView1, monthView2, monthView3, monthView4, monthView5, monthView6,
                monthView7, monthView8, monthView9, monthView10, monthView11, monthView12})
            view.setOnClickListener(new RepeatClickListener(this, 10));
        View ok = findViewById(ViewIds.cr_ll_ok);
        ok.setOnClickListener(new RepeatClickListener(this, 11));
        ok.setBackgroundResource(DrawableIds.s_green);
        findViewById(ViewIds.cr_ll_close_inner).setBackground(loadDrawableCompat(DrawableIds.ic_menu_cancel_black));
        closeLayout.setOnClickListener(new RepeatClickListener(this, 12));
        backButton.setOnClickListener(new RepeatClickListener(this, 13));
        // This runs last because it uses views and labels that are only found above.
        refreshViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is read on every resume, so a change to the setting made elsewhere applies when the
        // user returns to this screen.
        findViewById(ViewIds.cr_ll_fone).setKeepScreenOn(AppConstants.keepScreenOn);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the close control, which asks before dropping changes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
