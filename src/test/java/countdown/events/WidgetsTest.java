/*
 * Exercises the two widget providers under Robolectric. place binds a widget id to a provider and
 * sends the update broadcast, and the tests then read the view Robolectric keeps for that id. open
 * follows a tap on a widget into the screen it starts, and refresh finds the alarm that redraws
 * widgets. Each test changes rows with MainScreenTest.sql, then checks that a new update, a
 * settings screen or a fired alarm shows the change.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import app.core.ColorPalette;
import app.resources.ViewIds;
import app.ui2.EventRow;
import app.ui2.ItemView;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** J18-J20: the home-screen widgets, placed through the AppWidgetManager and updated as the launcher does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private Application app;
    private AppWidgetManager manager;

    @Rule
    public final ExternalResource session = Launch.session();

    @Before
    public void start() {
        // The main screen starts first; the widgets read the same database, whose events
        // Grandmother and New year the tests rely on.
        Launch.main();
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        // Without this, bindAppWidgetIdIfAllowed in place() would refuse to bind.
        shadowOf(manager).setAllowedToBindAppWidgets(true);
    }

    @Test
    public void singleEventWidgetShowsTheEventChosenForIt() throws Exception {
        // New year is moved into Important so the chooser's group filter has an event to find.
        MainScreenTest.sql("update Event set group_id = (select id from GroupTable where title = 'Important') where title = 'New year'");
        // Widget 7 gets a min height of 40; before any choice it shows Grandmother.
        View widget = place(WidgetPanel_2.class, 7, 40);
        assertEquals("Grandmother", text(widget, ViewIds.md2_tv_title));

        ChoiseEventActivity chooser = open(widget, ChoiseEventActivity.class);
        // The search field and the list are on screen: not 0 high and inside the window.
        View window = chooser.getWindow().getDecorView();
        for (View part : new View[] {chooser.searchEdit, chooser.scrollView}) {
            int[] at = new int[2];
            part.getLocationInWindow(at);
            // at[1] is the view's top in the window; a top of 0 or more, with top plus height
            // within the window height, means the whole view is visible.
            assertTrue(part.getHeight() > 0 && at[1] >= 0 && at[1] + part.getHeight() <= window.getHeight());
        }
        ((View) chooser.groupText.getParent()).performClick();
        assertTrue(chooser.groupSpinner.isPopupShowing());
        chooser.groupSpinner.setSelection(position(chooser.groupSpinner.getAdapter(), "Important"));
        Launch.idle(300);
        // The search text new, together with the Important group, leaves New year as the first
        // event row.
        chooser.searchEdit.setText("new");
        Launch.idle(300);
        // Only EventRow children are events; the first one is clicked and the loop stops.
        for (int i = 0; i < chooser.mainLayout.getChildCount(); i++) {
            if (chooser.mainLayout.getChildAt(i) instanceof EventRow) {
                chooser.mainLayout.getChildAt(i).performClick();
                break;
            }
        }
        Launch.idle(300);
        assertTrue(chooser.isFinishing());

        // The chooser changes nothing on screen until an update arrives, so the broadcast is sent
        // by hand and the view is fetched again.
        app.sendBroadcast(update(WidgetPanel_2.class, 7));
        Launch.idle(300);
        widget = shadowOf(manager).getViewFor(7);
        assertEquals("New year", text(widget, ViewIds.md2_tv_title));
        assertEquals("Important", text(widget, ViewIds.md2_tv_group));
        assertTrue(text(widget, ViewIds.md2_tv_nextrun).length() > 0);
        assertTrue(text(widget, ViewIds.md2_tv_remaining).length() > 0);
        // The expected background is the event's stored backgr value, read back as text and
        // parsed, passed through colorWithAlpha with 0.
        assertEquals(ColorPalette.colorWithAlpha(Integer.parseInt(FirstStartTest.column(
                "select backgr from Event where title = 'New year'").get(0)), 0),
                ((ColorDrawable) widget.findViewById(ViewIds.md2_ll_main).getBackground()).getColor());

        // At the size widget_panel_2 declares, the time left shows whole, its lines centred.
        XmlResourceParser declared = app.getResources().getXml(R.xml.widget_panel_2);
        // Skips to the first start tag, the element whose minWidth and minHeight are read next.
        while (declared.next() != XmlResourceParser.START_TAG) {
        }
        // getDimensionPixelSize(i, 0) gives 0 for a missing attribute, which would measure the
        // widget at zero size.
        TypedArray size = app.getResources().obtainAttributes(declared, new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        // EXACTLY specs force the widget to the declared size.
        widget.measure(View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(0, 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.getDimensionPixelSize(1, 0), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        TextView left = widget.findViewById(ViewIds.md2_tv_remaining);
        // The box starts as the text view's own bounds and is moved into the widget's coordinates,
        // so contains checks that it lies wholly inside the widget.
        Rect box = new Rect(0, 0, left.getWidth(), left.getHeight());
        ((ViewGroup) widget).offsetDescendantRectToMyCoords(left, box);
        // A text layout no taller than its view means no line is cut off.
        assertTrue(left.getLayout().getHeight() <= left.getHeight() && new Rect(0, 0, widget.getWidth(), widget.getHeight()).contains(box));
        // Masking keeps only the horizontal part of the gravity, so any vertical gravity set with
        // it does not matter.
        assertEquals(Gravity.CENTER_HORIZONTAL, left.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void listWidgetRedrawsWithTheOptionsChosenInItsSettings() {
        // Grandmother is moved into Birthdays, the only group chosen later in the widget settings.
        MainScreenTest.sql("update Event set group_id = (select id from GroupTable where title = 'Birthdays') where title = 'Grandmother'");
        View widget = place(WidgetPanel_4.class, 8, 110);
        assertEquals("Today", text(widget, ViewIds.md4_tv_left_1));
        assertEquals("Grandmother", text(widget, ViewIds.md4_tv_name_4));

        AWidgetSettings settings = open(widget, AWidgetSettings.class);
        // The checks below expect the size pick to give text of about 19 px and the transparency
        // pick to give an opaque background.
        settings.textSizeSpinner.setSelection(2);
        settings.transparencySpinner.setSelection(0);
        for (int i = 0; i < settings.groupMainLayout.getChildCount(); i++) {
            ItemView button = (ItemView) settings.groupMainLayout.getChildAt(i);
            if (button.label.getText().toString().equals("Birthdays")) {
                button.performClick();
                break;
            }
        }
        // Back leaves the settings screen, and view 8 is read afterwards with no update sent, so
        // leaving must redraw the widget.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.idle(300);

        widget = shadowOf(manager).getViewFor(8);
        assertEquals("Grandmother", text(widget, ViewIds.md4_tv_name_1));
        // Birthdays holds one event, so the second name is empty and the fourth row is gone.
        assertEquals("", text(widget, ViewIds.md4_tv_name_2));
        assertEquals(View.GONE, widget.findViewById(ViewIds.md4_rl_4).getVisibility());
        assertEquals(19f, ((TextView) widget.findViewById(ViewIds.md4_tv_name_1)).getTextSize(), 0.5f);
        // >>> 24 keeps only the alpha byte, and 0xff is fully opaque.
        assertEquals(0xff, ((ColorDrawable) widget.findViewById(ViewIds.md4_rl_1).getBackground()).getColor() >>> 24);
    }

    @Test
    public void widgetAlarmRedrawsBothWidgets() {
        place(WidgetPanel_2.class, 7, 40);
        place(WidgetPanel_4.class, 8, 110);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // With both widgets placed, the redraw alarm must be set for a time still to come.
        ShadowAlarmManager.ScheduledAlarm refresh = refresh();
        assertTrue(refresh.getTriggerAtMs() > System.currentTimeMillis());

        // Only the table changes and no update is sent, so only the alarm can bring Granny to the
        // widgets.
        MainScreenTest.sql("update Event set title = 'Granny' where title = 'Grandmother'");
        alarms.fireAlarm(refresh);
        Launch.idle(300);
        // Both ids show the new title, so one alarm redraws the widgets of both providers.
        assertEquals("Granny", text(shadowOf(manager).getViewFor(7), ViewIds.md2_tv_title));
        assertEquals("Granny", text(shadowOf(manager).getViewFor(8), ViewIds.md4_tv_name_4));
    }

    /** J19, J20: a list of passed events is redrawn at midnight, and a day count holds across a change of the clocks. */
    @Test
    public void pastListWidgetRefreshesAtMidnightAndCountsWholeDays() {
        // The setting is stored under a key ending in 9, the id placed next, before the widget is
        // bound.
        app.getSharedPreferences("MY_WALLET_SETTINGS", 0).edit().putInt("SETT_WIDGET_4_FUTURE_OR_PAST_9", 0).commit();
        place(WidgetPanel_4.class, 9, 110);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 12);
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow at 12:00 is the bound: an alarm before it is set within the coming day,
        // midnight included, not a day or more away.
        assertTrue(refresh().getTriggerAtMs() < tomorrow.getTimeInMillis());

        // In a zone of offset 0, the clocks go forward at 02:00 tomorrow, so tomorrow has 23 hours.
        TimeZone zone = TimeZone.getDefault();
        // The day is taken in UTC so its month and day match the zone of offset 0 built next.
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.add(Calendar.DATE, 1);
        try {
            // With a day of week of 0, SimpleTimeZone takes the start as that exact day of the
            // month at 2 h; the end is the first of the month six months on, wrapped by % 12.
            TimeZone.setDefault(new SimpleTimeZone(0, "Shift", day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0,
                    2 * 3600000, (day.get(Calendar.MONTH) + 6) % 12, 1, 0, 2 * 3600000));
            Calendar noon = Calendar.getInstance();
            noon.add(Calendar.DATE, 1);
            noon.set(Calendar.HOUR_OF_DAY, 12);
            // If it is now 15:00, noon tomorrow is 21 hours away, one less across the shift: a
            // count of elapsed hours divided by 24 gives 0, but whole days must give 1, checked by
            // the leading 1 and space.
            assertTrue(new WidgetPanel_4().formatDaysFromToday(app, noon.getTimeInMillis(), null).startsWith("1 "));
        } finally {
            // The default zone is restored in finally so later tests in the same JVM keep the real
            // zone even if the check fails.
            TimeZone.setDefault(zone);
        }
    }

    /** The alarm that redraws the widgets. */
    private ShadowAlarmManager.ScheduledAlarm refresh() {
        ShadowAlarmManager.ScheduledAlarm refresh = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // An alarm matches when its PendingIntent's saved intent is addressed to
            // TimeAlarmWidget; the last match wins, and null is returned if none match.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(TimeAlarmWidget.class.getName())) {
                refresh = alarm;
            }
        }
        return refresh;
    }

    /** Binds a widget of the given height, then sends the update the launcher sends for a new widget. */
    private View place(Class<?> provider, int widgetId, int minHeight) {
        Bundle options = new Bundle();
        // Only the min height option is set; the tests pass 40 for the single-event widget and 110
        // for the list widget.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
        manager.bindAppWidgetIdIfAllowed(widgetId, new ComponentName(app, provider), options);
        // Binding alone draws nothing; the update broadcast is what makes the provider build its
        // views.
        app.sendBroadcast(update(provider, widgetId));
        Launch.idle(300);
        return shadowOf(manager).getViewFor(widgetId);
    }

    /** Taps a placed widget and starts the screen that the tap asks for. */
    private <T extends Activity> T open(View widget, Class<T> screen) {
        // The tap runs the widget's click intent; Robolectric only records the activity it asks
        // for, so the helper starts it from that intent.
        widget.performClick();
        Launch.idle(300);
        T opened = Launch.start(screen, shadowOf(app).getNextStartedActivity()).get();
        Launch.idle(300);
        return opened;
    }

    private Intent update(Class<?> provider, int widgetId) {
        // The same broadcast serves both placing and redrawing; it is addressed to the provider
        // class and lists the one id.
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
    }

    private static int position(Adapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared with equals against the label, so the adapter must hold the label
            // strings themselves; -1 is returned when none matches.
            if (label.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View widget, int id) {
        // The view must be a TextView; its text is turned into a String so that assertEquals
        // compares content.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
