/*
 * Shows one countdown event in a dialog-styled window. onCreate loads the event row named by the
 * "id" intent extra, looks up a follow-up event that shares its scope, and builds a pager with one
 * page per event plus six result rows and six marker icons. onResume reloads the event, picks the
 * bucket that decides which marker is shown, and calls updateEvents. updateEvents computes the
 * time left until each event's nextRun, asks the provider to advance past occurrences, and writes
 * the formatted differences into the rows and page titles. A Timer started by startRefresh ticks
 * every 500 ms while the activity is visible; onPause and onStop cancel it, and onResume and
 * onRestart start it again.
 */
package countdown.events;

import app.text.QueryFormat;

import app.database.DatabaseSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ui.DialogHandler;

import java.util.Date;
import java.util.Random;
import java.util.Timer;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ColorIds;
import app.resources.ViewIds;

import app.listeners.InfoClickListener;
import app.listeners.InfoTabListener;
import app.listeners.TabClickListener;
import app.listeners.MessageTimerTask;
import app.listeners.EventInfoView;
import app.listeners.InfoPagerAdapter;
import app.listeners.AppConstants;

import app.pickers.ConfirmClickListener;

import app.model2.Reminder;

import app.env.ComponentRegistry;

import app.storage.CountdownDatabaseHelper;
import app.storage.EventDao;

//----------------------------------------------------------------------------------------------------------------------
public class InfoEventActivity extends AppCompatActivity {
    /**
     * Created on first use by getDataHolder; this class always reaches it through that getter,
     * never through the field directly.
     */
    public ComponentRegistry dataHolder;

    /**
     * Creates the registry on the first call and returns the same instance afterwards; the bare
     * getDataHolder() calls before opening the database only make sure it exists.
     */
    public final ComponentRegistry getDataHolder() {
        if (dataHolder == null) {
            dataHolder = new ComponentRegistry();
        }
        return dataHolder;
    }

    public final static int DEFAULT_MODE = 0;

    /**
     * Index 0–5 of the chosen time unit, assigned in this class only in onResume from
     * getRelativeBucket. updateEvents uses it to pick which of text1–text6 goes into the page
     * title and which icon is shown; any other value leaves all six icons hidden and the title
     * without a difference text.
     */
    public int bucket;

    /**
     * Event shown on page 0. onCreate finishes the activity when none loads, and onResume replaces
     * it with a fresh copy read from the database by recordId.
     */
    public Reminder event;
    /**
     * Optional second page: the first event, ordered by the dead column, whose scope_id matches
     * the search id; null when the query yields nothing usable or returns the displayed event
     * itself.
     */
    public Reminder nextEvent;

    public LinearLayout rootLayout;

    public TextView headText;
    public TextView resText1, resText2, resText3, resText4, resText5, resText6;
    public LinearLayout indicatorImage;

    public ViewPager pager;
    /**
     * One view per page, so the length is 1 or 2, matching whether nextEvent was set when onCreate
     * built the array.
     */
    public EventInfoView[] pages;

    public ImageView icon1, icon2, icon3, icon4, icon5, icon6;

    public LinearLayout closeButton;

    /**
     * Non-null only between startRefresh and stopRefresh; a cancelled Timer cannot schedule again,
     * so each start creates a new one.
     */
    public Timer refreshTimer;
    public DialogHandler refreshTask;

    //------------------------------------------------------------------------------------------------------------------
    public final void updateEvents() {
        // Runs once per page, page 0 with event and page 1 with nextEvent. For each page it
        // measures the milliseconds left until nextRun and lets the provider move a passed event
        // on. It then formats that span six ways and writes the texts into the shared result rows
        // (current page only), the page title (bucket text) and the progress bar.
        Date currentDate;
        Long period;

        for (int page = 0; page <= 1; page++) {
            Reminder pageEvent;
            if (page == 0)
                pageEvent = event;
            else
                pageEvent = nextEvent;


            // Uses break, not continue: a missing event or nextRun ends the loop, so a null
            // nextEvent also keeps pages[1], which does not exist for a one-page pager, from being
            // read.
            if ((pageEvent == null) || (pageEvent.nextRun == null))
                break;

            currentDate = new Date();
            // Example: nextRun 90,000 ms after now gives period 90000; nextRun 5,000 ms before now
            // gives -5000, which takes the update branch below and adds the passed label to the
            // heading.
            period = pageEvent.nextRun - currentDate.getTime();


            if (period < 0) {
                // The session is closed in the finally block whether the update returns true,
                // returns false or throws.
                DatabaseSession dbSession = new DatabaseSession(InfoEventActivity.this, getDataHolder());

                try {
                    // When the provider reports a change, the row is read back by recordId so the
                    // formatting below uses the stored nextRun rather than the in-memory copy.
                    if (getDataHolder().getProvider().updateNextOccurrenceDefault(dbSession, currentDate.getTime(), pageEvent, InfoEventActivity.this, true, true)) {
                        pageEvent = dbSession.getEventDao().findEvent( pageEvent.recordId );
                    }
                } finally {
                    dbSession.close();
                }
            }


            // All six strings are built on every pass even though at most one goes into the title,
            // because the result rows show all six at once.
            String text1 = (getDataHolder().getNotifier()).formatDifferenceYears(this, period, currentDate.getTime(), pageEvent.nextRun );
            String text2 = (getDataHolder().getNotifier()).formatDifferenceMonths(this, period, currentDate.getTime(), pageEvent.nextRun );
            String text3 = (getDataHolder().getNotifier()).formatDaysHoursMinutes(this, period, true, false, false);
            String text4 = (getDataHolder().getNotifier()).formatHoursMinutesSeconds(this, period, true, false);
            String text5 = (getDataHolder().getNotifier()).formatMinutesSeconds(this, period, true, false);
            String text6 = (getDataHolder().getNotifier()).formatSecondsAgo(this, period, false, false);

            boolean setText = false;
            // The shared result texts are written only for the pager's current page.
            if ((pager != null) && (page ==  (pager).getCurrentItem()) )
                setText = true;

            if (setText) {
                resText1.setText(text1);
                resText2.setText(text2);
                resText3.setText(text3);
                resText4.setText(text4);
                resText5.setText(text5);
                resText6.setText(text6);
            }

            // head starts empty and gets the passed label and a newline only when the event time
            // is behind now, so a passed event's title shows the label on its own line above the
            // difference.
            String head = "";
            if (period < 0)
                head = ((getDataHolder().getNotifier()).getStringOrNull(this, StringIds.passed) + "\n");


            // All six markers are hidden first, so after the switch exactly one is visible when
            // bucket is 0–5 and none otherwise.
            icon1.setVisibility(View.INVISIBLE);
            icon2.setVisibility(View.INVISIBLE);
            icon3.setVisibility(View.INVISIBLE);
            icon4.setVisibility(View.INVISIBLE);
            icon5.setVisibility(View.INVISIBLE);
            icon6.setVisibility(View.INVISIBLE);
            switch (bucket) {
                case 0:
                    head = QueryFormat.concat(head, text1);
                    icon1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    head = QueryFormat.concat(head, text2);
                    icon2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    head = QueryFormat.concat(head, text3);
                    icon3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    head = QueryFormat.concat(head, text4);
                    icon4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    head = QueryFormat.concat(head, text5);
                    icon5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    head = QueryFormat.concat(head, text6);
                    icon6.setVisibility(View.VISIBLE);
            }


            EventInfoView eventView;
            // pages[page] exists here: page 1 is only reached when nextEvent is non-null, which is
            // also when onCreate made the array two long.
            eventView = pages[page];
            eventView.title.setText(head);
            // The chart is driven by the page's own item, which this loop never replaces with the
            // refreshed pageEvent.
            eventView.progressBar.updateProgress(eventView.item.lastTime, eventView.item.nextRun);
        }
    }

    //--------------------------------------------------------------------------------------------------------------------
    public final void startRefresh() {
        // Cancels any running timer first, so calls from onCreate, onResume and onRestart in turn
        // leave a single timer. The task first runs 500 ms after scheduling and then every 500 ms
        // on the Timer's own background thread.
        stopRefresh();

        refreshTask = new DialogHandler(6, this);
        refreshTimer = new Timer();
        refreshTimer.schedule(
                new MessageTimerTask(this, 2),
                500 // delay
                , 500 // period
        );
    }

    //--------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle bundle) {
        // Loads the event named by the intent, then resolves its scope and follow-up event. It
        // then sizes the window, builds the pager and rows, attaches listeners and styles, and
        // starts the refresh timer. Returning right after finish() keeps the view code below from
        // running without an event.
        super.onCreate(bundle);

        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.info_event);

        (getDataHolder().getNotifier()).initializeSettings(this, true);
        getDataHolder().getNotifier();
        // Touches outside the dialog-styled window do not close it; closing goes through the close
        // button or the back key.
        setFinishOnTouchOutside(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any failure while reading the row is printed and swallowed; event then stays null
            // and the check below closes the activity.
            try {
                if (extras.containsKey("id")) {
                    Integer id = extras.getInt("id");

                    getDataHolder();
                    SQLiteOpenHelper helper = new CountdownDatabaseHelper(this);
                    SQLiteDatabase extDB = helper.getWritableDatabase();

                    event = null;
                    if (id != null) {
                        // Only positive ids are looked up; 0 or a negative id leaves event null
                        // and ends the activity.
                        if (id > 0) {
                            String[] eventColumns = {
                                    "id"
                                    , "title"
                                    , "text"
                                    , "dead"
                                    , "reg"
                                    , "backgr"
                                    , "rep_hour"
                                    , "rep_day"
                                    , "rep_month"
                                    , "rep_year"
                                    , "group_id"
                                    , "notification"
                                    , "save_past"
                                    , "time"
                                    , "scope_id"
                                    , "registered"
                                    , "sound_id"
                            };
                            // Example: id 42 gives the selection id='42'.
                            String selectedEvent = "id='" + id + "'";
                            Cursor cur = extDB.query("Event", eventColumns, selectedEvent, null, null, null, null);
                            event = EventDao.firstEvent(cur);
                            cur.close();
                        }
                    }
                    if (extDB != null) {
                        extDB.close();
                    }
                    helper.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (event == null) {
            finish();
            return;
        }

        if (event.scope != null) {
            // For a scoped event, the loaded record becomes the second page and the resolved event
            // becomes the first. If findEventById returns null, the swap is undone and only the
            // loaded event is shown.
            nextEvent = event;
            event = getDataHolder().getProvider().findEventById(event.scope, AppConstants.getEventList());
            if (event == null) {
                event = nextEvent;
                nextEvent = null;
            }
        }


        Integer searchId;

        // searchId is the scope id when that is positive, else the event's own recordId. Example:
        // scope null and recordId 42 give searchId 42, so the query below reads events whose
        // scope_id is 42.
        searchId = event.scope;
        if (searchId == null)
            searchId = 0;
        if (searchId <= 0)
            searchId = event.recordId.intValue();

        getDataHolder();
        SQLiteOpenHelper helper = new CountdownDatabaseHelper(this);
        SQLiteDatabase extDB = helper.getWritableDatabase();
        try {
            String[] eventColumns = {
                    "id"
                    , "title"
                    , "text"
                    , "dead"
                    , "reg"
                    , "backgr"
                    , "rep_hour"
                    , "rep_day"
                    , "rep_month"
                    , "rep_year"
                    , "group_id"
                    , "notification"
                    , "save_past"
                    , "time"
                    , "scope_id"
                    , "registered"
                    , "sound_id"
            };
            // Rows come ordered by the dead column ascending and only the first is kept. This
            // replaces whatever nextEvent held from the scope swap above.
            Cursor cur = extDB.query("Event", eventColumns, "scope_id = " + searchId, null, null, null, "dead");
            nextEvent = EventDao.firstEvent(cur);
            cur.close();
        } finally {
            if (extDB != null) {
                extDB.close();
            }
            helper.close();
        }
        // A match that is the displayed event itself is dropped, so the two pages never show the
        // same record.
        if ((nextEvent != null) && (nextEvent.recordId.equals(event.recordId)))
            nextEvent = null;

        rootLayout = (LinearLayout) findViewById(ViewIds.ii_ll_fone);

        headText = (TextView) findViewById(ViewIds.ii_tv_head);

        LinearLayout eventDisplay = (LinearLayout) findViewById(ViewIds.ii_ll_display);
        // The pager is built in code and added to the eventDisplay container rather than taken
        // from the layout.
        pager = new ViewPager(this);
        LinearLayout eventDisplayIndicator = (LinearLayout) findViewById(ViewIds.ii_ll_display_indicator);
        indicatorImage = (LinearLayout) findViewById(ViewIds.ii_ll_display_indicator_image);
        LinearLayout res1 = (LinearLayout) findViewById(ViewIds.ii_ll_res1);
        LinearLayout res2 = (LinearLayout) findViewById(ViewIds.ii_ll_res2);
        LinearLayout res3 = (LinearLayout) findViewById(ViewIds.ii_ll_res3);
        LinearLayout res4 = (LinearLayout) findViewById(ViewIds.ii_ll_res4);
        LinearLayout res5 = (LinearLayout) findViewById(ViewIds.ii_ll_res5);
        LinearLayout res6 = (LinearLayout) findViewById(ViewIds.ii_ll_res6);
        resText1 = (TextView) findViewById(ViewIds.ii_tv_res_1);
        resText2 = (TextView) findViewById(ViewIds.ii_tv_res_2);
        resText3 = (TextView) findViewById(ViewIds.ii_tv_res_3);
        resText4 = (TextView) findViewById(ViewIds.ii_tv_res_4);
        resText5 = (TextView) findViewById(ViewIds.ii_tv_res_5);
        resText6 = (TextView) findViewById(ViewIds.ii_tv_res_6);
        icon1 = (ImageView) findViewById(ViewIds.ii_iv_res_1);
        icon2 = (ImageView) findViewById(ViewIds.ii_iv_res_2);
        icon3 = (ImageView) findViewById(ViewIds.ii_iv_res_3);
        icon4 = (ImageView) findViewById(ViewIds.ii_iv_res_4);
        icon5 = (ImageView) findViewById(ViewIds.ii_iv_res_5);
        icon6 = (ImageView) findViewById(ViewIds.ii_iv_res_6);

        closeButton = (LinearLayout) findViewById(ViewIds.ii_ll_close);
        LinearLayout closeButtonImage = (LinearLayout) findViewById(ViewIds.ii_ll_close_inner);

        // A view made in code has no id until one is set, so the pager gets a random id below
        // 1,000,000 before it is added and given an adapter backed by the fragment manager.
        pager.setId(new Random().nextInt(1000000));
        eventDisplay.addView(pager);
        int width;
        // The window wraps its content unless the screen is narrower than dpToPx(500) or shorter
        // than dpToPx(700), and then it fills that dimension.
        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int displayWidth = AppConstants.displayWidth;
        if (displayWidth < (int) (getDataHolder().getNotifier()).dpToPx(500, this))
            width = ViewGroup.LayoutParams.MATCH_PARENT;

        int height;
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int displayHeight = AppConstants.displayHeight;
        if (displayHeight < (int) (getDataHolder().getNotifier()).dpToPx(700, this))
            height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setLayout(width, height);
        // The root layout is kept at least 610 dp tall, whatever window size was chosen above.
        rootLayout.setMinimumHeight((int) (getDataHolder().getNotifier()).dpToPx(610, this));


        (getDataHolder().getNotifier()).applyWindowLayout(
                getWindow()
                , (int) (getDataHolder().getNotifier()).dpToPx(500, this)
                , 0
                , rootLayout
                , null
                , AppConstants.windowInset
                , AppConstants.windowInset
        );


        //-----------------------------------------------------
        int size;
        // One page for event, two when a follow-up exists; the page indicator is hidden when there
        // is only one page.
        size = 1;
        if (nextEvent != null)
            size = 2;
        pages = new EventInfoView[size];
        pages[0] = new EventInfoView(this, this, event);
        if (nextEvent != null)
            pages[1] = new EventInfoView(this, this, nextEvent);
        else
            eventDisplayIndicator.setVisibility(View.GONE);

        InfoPagerAdapter adapter = new InfoPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Page 0, the main event, is shown first, and updateEvents writes the result rows only for
        // whichever page is current.
        pager.setCurrentItem(0);


        pager.addOnPageChangeListener(new InfoTabListener(this));


        eventDisplayIndicator.setOnClickListener(
                new ConfirmClickListener(3, this)
        );


        // Each row gets its index 0–5, in the same order in which updateEvents pairs bucket values
        // with text1–text6 and icon1–icon6.
        LinearLayout[] layouts = new LinearLayout[]{
                res1, res2, res3, res4, res5, res6
        };

        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setOnClickListener(
                    new TabClickListener(this, i)
            );
        }


        // The close button's listener is the single close path: the back key and onResume's
        // missing-event case both call performClick on it.
        closeButton.setOnClickListener(
                new InfoClickListener(this, 0)
        );

        closeButtonImage.setBackgroundResource(DrawableIds.ic_menu_cancel_black);

        // After the scope handling, event may be the resolved event rather than the one named by
        // the intent, so this header shows that event's title.
        headText.setText(event.title);

        // The timer starts here and onResume, which runs next, starts it again; startRefresh
        // cancels the earlier one, so they do not stack.
        startRefresh();


        int resColor;
        // All six result texts share one color and a scaled size of 14, while the header uses 18.
        resColor = getResources().getColor( ColorIds.text_dark_1);
        resText1.setTextColor( resColor)
        ;
        resText2.setTextColor( resColor)
        ;
        resText3.setTextColor( resColor)
        ;
        resText4.setTextColor( resColor)
        ;
        resText5.setTextColor( resColor)
        ;
        resText6.setTextColor( resColor)
        ;

        (getDataHolder().getNotifier()).setScaledTextSize(14, resText1);
        (getDataHolder().getNotifier()).setScaledTextSize(14, resText2);
        (getDataHolder().getNotifier()).setScaledTextSize(14, resText3);
        (getDataHolder().getNotifier()).setScaledTextSize(14, resText4);
        (getDataHolder().getNotifier()).setScaledTextSize(14, resText5);
        (getDataHolder().getNotifier()).setScaledTextSize(14, resText6);

        (getDataHolder().getNotifier()).setScaledTextSize(18, headText);


        indicatorImage.setBackgroundResource( DrawableIds.ic_menu_tab_1);

        res1.setBackgroundResource( DrawableIds.bckgr_2);
        res2.setBackgroundResource( DrawableIds.bckgr_2);
        res3.setBackgroundResource( DrawableIds.bckgr_2);
        res4.setBackgroundResource( DrawableIds.bckgr_2);
        res5.setBackgroundResource( DrawableIds.bckgr_2);
        res6.setBackgroundResource( DrawableIds.bckgr_2);

        // One Drawable is loaded and set on all six icons; only their visibility differs.
        Drawable pointDrawable = icon1.getContext().getResources().getDrawable( DrawableIds.ic_menu_point_1);
        icon1.setImageDrawable(pointDrawable);
        icon2.setImageDrawable(pointDrawable);
        icon3.setImageDrawable(pointDrawable);
        icon4.setImageDrawable(pointDrawable);
        icon5.setImageDrawable(pointDrawable);
        icon6.setImageDrawable(pointDrawable);
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onResume() {
        // Re-reads event from the database by recordId, so edits made while paused are shown, then
        // recomputes bucket from now and the fresh nextRun. If the row is gone, the close button
        // is clicked instead. The database is closed in the finally block either way, and
        // updateEvents and the timer run afterwards in both cases.
        super.onResume();


        getDataHolder();
        SQLiteOpenHelper helper = new CountdownDatabaseHelper(this);
        SQLiteDatabase extDB = helper.getWritableDatabase();
        try {
            event = (new EventDao(extDB)).findEvent((event != null) ? event.recordId : null);
            if ((event != null) && (event.recordId != null)) {
                Typeface tf = (getDataHolder().getNotifier()).getTypeface(this);
                headText.setTypeface(tf);
                resText1.setTypeface(tf);
                resText2.setTypeface(tf);
                resText3.setTypeface(tf);
                resText4.setTypeface(tf);
                resText5.setTypeface(tf);
                resText6.setTypeface(tf);

                icon1.setVisibility(View.INVISIBLE);
                icon2.setVisibility(View.INVISIBLE);
                icon3.setVisibility(View.INVISIBLE);
                icon4.setVisibility(View.INVISIBLE);
                icon5.setVisibility(View.INVISIBLE);
                icon6.setVisibility(View.INVISIBLE);

                // bucket is recomputed on each resume only, so the highlighted unit stays fixed
                // while the timer ticks in between.
                bucket = (getDataHolder().getNotifier()).getRelativeBucket( (new Date()).getTime(), event.nextRun);
                switch (bucket) {
                    case 0:
                        icon1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        icon2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        icon3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        icon4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        icon5.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        icon6.setVisibility(View.VISIBLE);
                }
            } else
                closeButton.performClick();
        } finally {

            if (extDB != null) {
                extDB.close();
            }
            helper.close();
        }

        // One immediate update fills the rows before the first timer tick 500 ms later.
        updateEvents();
        startRefresh();

        // The keep-screen-on setting is applied on every resume, so a changed value takes effect
        // the next time the activity comes back.
        rootLayout.setKeepScreenOn(AppConstants.keepScreenOn);
    }

    //--------------------------------------------------------------------------------------------------------------------
    public final void stopRefresh() {
        // Cancelling a Timer discards its scheduled tasks. The field is cleared because a
        // cancelled Timer cannot schedule again, so the next startRefresh must create a fresh one.
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            if (refreshTask != null)
                refreshTask = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back is redirected to the close button and reported as handled, so the default back
        // handling never runs; other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeButton.performClick();

                return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onPause() {
        // Stops the timer so no ticks arrive while the activity is not in the foreground.
        super.onPause();

        stopRefresh();
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onRestart() {
        // Starts the timer when returning from the stopped state; the onResume that follows starts
        // it again, and startRefresh's own cancel keeps a single timer.
        super.onRestart();

        startRefresh();
    }

    //----------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Stopping here as well as in onPause does no harm, because stopRefresh only acts while
        // the timer field is non-null.
        super.onStop();

        stopRefresh();
    }
}
