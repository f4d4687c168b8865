/*
 * Tests notifications and sounds through the screens a user passes: the main screen's "+" opens
 * AddEventActivity, whose rows open the notification and sound screens. Each child screen is built
 * from the intent its parent recorded, and its result is handed back by back together with the
 * request stored in lastRequest. The fields main and mainScreen are set by addScreenToday, and
 * save, ok, alarm and shown read them afterwards, so an add screen must be opened first. Stored
 * state is read with SQL through FirstStartTest.column. Alarm tests take the scheduled alarm from
 * the shadow AlarmManager and hand its saved intent to the receivers directly.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CardItemTouchCallback;
import app.pickers.TimePickerDialogWrapper;
import app.resources.R;
import app.sound2.SoundEffect;
import app.ui2.EventRow;
import app.ui2.ItemView;
import countdown.calendar.CountdownApplication;
import countdown.events.task.ReceiverBootNotification;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J12-J14, J16, J17: notifications and their sounds, entered through the event screens, and the alarms that show them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * One day in milliseconds, 86400000: the gap between the two notifications that
     * eventWithNotificationsSoon sets up.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AMain main;

    private ActivityController<AMain> mainScreen;

    @Rule
    public final ExternalResource session = Launch.session();

    /** J12: the chosen date comes back as a row; the add screen stores it on OK, the edit screen at once. */
    @Test
    public void addANotification() {
        // addScreen dates the event tomorrow, so a notification one day earlier still lies ahead.
        ActivityController<AddEventActivity> add = addScreen("Dentist");
        AddNotificationActivity picker = start(add, R.id.aea_fl_notification, AddNotificationActivity.class);
        // pickDate returns the time it picked, and the stored offset is the event time minus that
        // time.
        long dayBefore = pickDate(picker.dateButton, picker.eventTime, -1);
        picker.findViewById(R.id.an_ll_ok).performClick();
        back(add, picker);
        assertEquals("1 day before the event", rowText(add.get().reminderLayout.getChildAt(0)));
        // The add screen keeps its notifications in memory until OK, so the table has no rows yet.
        assertEquals(0, notifications("Dentist").size());

        // save presses OK and opens the edit screen from the event's row; by then the notification
        // is in NotificationTable.
        ActivityController<EditEventActivity> edit = save(add, "Dentist");
        assertEquals(Collections.singletonList(String.valueOf(picker.eventTime - dayBefore)), notifications("Dentist"));
        // On the edit screen a new notification is stored as soon as its picker returns, without
        // any OK.
        AddNotificationActivity atTheTime = start(edit, R.id.se_fl_notification, AddNotificationActivity.class);
        atTheTime.findViewById(R.id.an_ll_ok).performClick();
        back(edit, atTheTime);
        // notifications sorts by offset, so the at-the-time "0" comes before the one-day offset.
        assertEquals(Arrays.asList("0", String.valueOf(picker.eventTime - dayBefore)), notifications("Dentist"));
    }

    /** J13: on the edit screen a row opens its editor; a change replaces it, Remove deletes it, so does its delete icon. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editAndRemoveNotifications() {
        // Two notifications at the event's time give two rows, both stored as "0".
        ActivityController<AddEventActivity> add = addScreen("Dentist");
        for (int i = 0; i < 2; i++) {
            AddNotificationActivity atTheTime = start(add, R.id.aea_fl_notification, AddNotificationActivity.class);
            atTheTime.findViewById(R.id.an_ll_ok).performClick();
            back(add, atTheTime);
        }
        ActivityController<EditEventActivity> editScreen = save(add, "Dentist");
        EditEventActivity edit = editScreen.get();
        assertEquals(Arrays.asList("0", "0"), notifications("Dentist"));

        // Passing the row view opens that row's editor; its content must fit without vertical
        // scrolling.
        EditNotificationActivity editor = start(editScreen, edit.notificationLayout.getChildAt(0), EditNotificationActivity.class);
        assertFalse(editor.findViewById(R.id.en_sv_main).canScrollVertically(1));
        // The day is picked from eventTimeMillis, while the stored offset is checked against
        // referenceMillis.
        long dayBefore = pickDate(editor.dateButton, editor.eventTimeMillis, -1);
        editor.findViewById(R.id.en_ll_ok).performClick();
        back(editScreen, editor);
        // The changed notification replaces one of the two "0" rows rather than adding a third,
        // and the first row now reads one day before.
        assertEquals(Arrays.asList("0", String.valueOf(editor.referenceMillis - dayBefore)), notifications("Dentist"));
        assertEquals("1 day before the event", rowText(edit.notificationLayout.getChildAt(0)));

        EditNotificationActivity remover = start(editScreen, edit.notificationLayout.getChildAt(0), EditNotificationActivity.class);
        // Remove deletes the edited notification and returns to the edit screen.
        remover.findViewById(R.id.en_btn_remove).performClick();
        back(editScreen, remover);
        assertEquals(Collections.singletonList("0"), notifications("Dentist"));

        // The row's delete icon removes the last notification straight from the edit screen; the
        // idle lets the deletion run.
        deleteIcon(edit.notificationLayout.getChildAt(0)).performClick();
        Launch.idle(100);
        assertEquals(0, notifications("Dentist").size());
        assertEquals(0, edit.notificationLayout.getChildCount());
    }

    /** J14: the sound row lists the bundled sounds once each; a tap chooses and plays, a file is imported and stored with the event, a swipe removes it. */
    @Test
    public void chooseImportAndRemoveASound() throws Exception {
        ActivityController<AddEventActivity> add = addScreen("Dentist");
        CountdownApplication app = (CountdownApplication) add.get().getApplication();
        ActivityController<SelectSoundActivity> select = startController(add, R.id.ssp_ll_sound_2, SelectSoundActivity.class);
        RecyclerView list = select.get().soundsView;
        // The adapter holds one item per SoundEffect value, and SoundTable holds as many distinct
        // paths.
        assertEquals(SoundEffect.values().length, select.get().soundAdapter.items.size());
        assertEquals(SoundEffect.values().length, FirstStartTest.column("select distinct path from SoundTable").size());

        // Tapping position 1 makes that item the sound manager's current sound and starts its
        // player.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.si_rl_sounds_item).performClick();
        Launch.idle(200);
        assertEquals(select.get().soundAdapter.items.get(1).title, app.soundManager.currentSound.title);
        assertTrue(app.soundManager.mediaPlayer.isPlaying());

        // The select text asks for a file with ACTION_GET_CONTENT, and the test answers with the
        // URI of a file it created.
        select.get().findViewById(R.id.ss_tv_sound_select).performClick();
        Intent pick = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tune.mp3");
        file.createNewFile();
        Uri uri = Uri.fromFile(file);
        // The title is registered for the data source built from the application and this URI, so
        // reading the file's metadata gives "My tune".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_TITLE, "My tune");
        shadowOf(select.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Launch.idle(100);
        // Exactly the rows titled "My tune" carry the s_gray_3 background, which marks the
        // imported sound as the only selected one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals("My tune".equals(((TextView) row.findViewById(R.id.si_tv_title)).getText().toString()),
                    shadowOf(row.findViewById(R.id.si_rl_sounds_item).getBackground()).getCreatedFromResId() == R.drawable.s_gray_3);
        }
        select.get().findViewById(R.id.ss_tv_close).performClick();
        back(add, select.get());
        // The chosen title comes back to the add screen, and OK stores the event with a sound_id
        // pointing at that sound.
        assertEquals("My tune", ((TextView) add.get().findViewById(R.id.ssp_tv_current_sound)).getText().toString());
        ok(add);
        assertEquals(Collections.singletonList("My tune"),
                FirstStartTest.column("select s.title from Event e join SoundTable s on s.id = e.sound_id where e.title = 'Dentist'"));

        // A later start of the app keeps the imported sound and adds no bundled one again.
        app.onCreate();
        assertEquals(SoundEffect.values().length + 1, FirstStartTest.column("select title from SoundTable").size());

        // This select screen is started directly, with no add screen behind it.
        ActivityController<SelectSoundActivity> again =
                Launch.start(SelectSoundActivity.class, new Intent(app, SelectSoundActivity.class));
        // The imported sound sits at the position equal to the number of bundled sounds; scrolling
        // there gives it a view holder.
        again.get().soundsView.scrollToPosition(SoundEffect.values().length);
        Launch.idle(100);
        RecyclerView.ViewHolder imported = again.get().soundsView.findViewHolderForAdapterPosition(SoundEffect.values().length);
        // Before the swipe a task is set whose top activity is SelectSoundActivity; the intent the
        // app starts afterwards goes to the open screen through newIntent.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, SelectSoundActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        new CardItemTouchCallback(app).onSwiped(imported, ItemTouchHelper.LEFT);
        again.newIntent(shadowOf(app).getNextStartedActivity());
        // Only the bundled sounds remain, and after the idle every bound row shows its own item's
        // title; holders with no adapter position are skipped.
        assertEquals(SoundEffect.values().length, again.get().soundAdapter.items.size());
        Launch.idle(500);
        for (int i = 0; i < again.get().soundsView.getChildCount(); i++) {
            RecyclerView.ViewHolder row = again.get().soundsView.getChildViewHolder(again.get().soundsView.getChildAt(i));
            if (row.getAdapterPosition() >= 0) {
                assertEquals(again.get().soundAdapter.items.get(row.getAdapterPosition()).title,
                        ((TextView) row.itemView.findViewById(R.id.si_tv_title)).getText().toString());
            }
        }
        // The swipe also deletes the imported sound from SoundTable.
        assertEquals(0, FirstStartTest.column("select title from SoundTable where title = 'My tune'").size());

        // A file that no longer plays: the bundled default plays in its place.
        again.get().findViewById(R.id.ss_tv_sound_select).performClick();
        // The same file is imported again, and preparing a player from its path is then made to
        // fail with an IOException.
        shadowOf(again.get()).receiveResult(shadowOf(again.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new IOException());
        again.get().soundsView.scrollToPosition(SoundEffect.values().length);
        Launch.idle(100);
        // Pressing listen on the broken import must still leave the player playing.
        again.get().soundsView.findViewHolderForAdapterPosition(SoundEffect.values().length).itemView.findViewById(R.id.si_ll_listen).performClick();
        assertTrue(app.soundManager.mediaPlayer.isPlaying());
    }

    /** J16: the alarm the app scheduled, delivered as Android delivers it, shows the notification and schedules the next one. */
    @Test
    public void theAlarmShowsTheNotification() {
        long time = eventWithNotificationsSoon("Dentist");
        // alarm() fails if more than one alarm targets TimeAlarmNotification; the one found is due
        // at the event's time.
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(time, alarm.getTriggerAtMs());
        // For an event ten seconds away this idles about 10.1 s in real 50 ms steps, so the
        // notification is due when the alarm is delivered.
        Launch.idle(time - System.currentTimeMillis() + 100);

        // The intent saved in the alarm's PendingIntent goes to a new TimeAlarmNotification, as
        // the alarm itself would deliver it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new TimeAlarmNotification().onReceive(main.getApplicationContext(), fired);
        // shown checks that exactly one notification exists with the event's title and group;
        // tapping it opens EditEventActivity for the event's id.
        Intent tap = shadowOf(shown("Dentist").contentIntent).getSavedIntent();
        assertEquals(EditEventActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(FirstStartTest.column("select id from Event where title = 'Dentist'").get(0), String.valueOf(tap.getIntExtra("id", 0)));
        assertTrue(((CountdownApplication) main.getApplication()).soundManager.mediaPlayer.isPlaying());
        // Showing the notification schedules the day-after one, due at time + DAY.
        assertEquals(time + DAY, alarm().getTriggerAtMs());
        // The sound ends while the app has no task of its own.
        Launch.idle(400);
    }

    /** J17: a boot with nothing missed sets the alarm again; after a boot the missed notification shows once and the next alarm is scheduled again. */
    @Test
    public void bootShowsMissedNotificationsOnce() {
        long time = eventWithNotificationsSoon("Dentist");
        // A boot clears the alarms.
        ((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).cancel(alarm().operation);
        // Limiting the broadcast to the app's package delivers it to the app's boot receiver; with
        // nothing missed it only sets the alarm again for time.
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(main.getPackageName()));
        Launch.idle(100);
        assertEquals(time, alarm().getTriggerAtMs());
        // Time passes with no alarm delivered, so the next boot finds this notification missed.
        Launch.idle(time - System.currentTimeMillis() + 100);

        // The second boot shows the missed notification and schedules the day-after one.
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(main.getPackageName()));
        Launch.idle(100);
        shown("Dentist");
        assertEquals(time + DAY, alarm().getTriggerAtMs());

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // After clearing what is shown, another boot shows nothing, so a missed notification is
        // shown only once.
        manager.cancelAll();
        new ReceiverBootNotification().onReceive(main.getApplicationContext(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** J16: an alarm that Android refuses is not taken as set, so the next pass tries again. */
    @Test
    @Config(shadows = RefusedAlarms.class)
    public void aRefusedAlarmIsNotStoredAsSet() {
        eventWithNotificationsSoon("Dentist");
        // With exact alarms refused, "SETT_TIMER_TIME_NOTIFICATION" must stay unset.
        assertFalse(main.getSharedPreferences("MY_WALLET_SETTINGS", 0).contains("SETT_TIMER_TIME_NOTIFICATION"));
    }

    /** The alarm manager of a device where the user has withdrawn the app's exact alarms. */
    @Implements(AlarmManager.class)
    public static class RefusedAlarms extends ShadowAlarmManager {
        @Implementation
        @Override
        protected void setExactAndAllowWhileIdle(int type, long triggerAtTime, PendingIntent operation) {
            // Every exact alarm request throws, so any scheduling that goes through this call
            // fails.
            throw new SecurityException("exact alarms refused");
        }
    }

    /** An event whose time is a few seconds away, with a notification at its time and one a day after; returns the time. */
    private long eventWithNotificationsSoon(String title) {
        // Unlike addScreen the event stays dated today, so a time ten seconds ahead is close at
        // hand.
        ActivityController<AddEventActivity> add = addScreenToday(title);
        AddNotificationActivity atTheTime = start(add, R.id.aea_fl_notification, AddNotificationActivity.class);
        atTheTime.findViewById(R.id.an_ll_ok).performClick();
        back(add, atTheTime);
        AddNotificationActivity dayAfter = start(add, R.id.aea_fl_notification, AddNotificationActivity.class);
        // The second notification is one day after the event, counted from the picker's eventTime.
        pickDate(dayAfter.dateButton, dayAfter.eventTime, 1);
        dayAfter.findViewById(R.id.an_ll_ok).performClick();
        back(add, dayAfter);
        for (int i = 0; i < add.get().groupLayout.getChildCount(); i++) {
            ItemView group = (ItemView) add.get().groupLayout.getChildAt(i);
            // The first group row with an id above 0 is chosen; shown later expects the
            // notification to show "Important" as its group.
            if (group.item.id > 0) {
                group.performClick();
                break;
            }
        }

        // Ten seconds ahead with the milliseconds zeroed, because the picker only sets whole
        // seconds; for example 14:03:55.700 becomes 14:04:05.000.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.SECOND, 10);
        soon.set(Calendar.MILLISECOND, 0);
        add.get().findViewById(R.id.aea_ll_time).performClick();
        TimePickerDialogWrapper dialog = (TimePickerDialogWrapper) ShadowDialog.getLatestDialog();
        // The hour is assigned to the field and the display refreshed before minute and second are
        // set.
        dialog.timePicker.hour = soon.get(Calendar.HOUR_OF_DAY);
        dialog.timePicker.updateDisplay();
        dialog.timePicker.setMinute(soon.get(Calendar.MINUTE));
        dialog.timePicker.setSecond(soon.get(Calendar.SECOND));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets what the dialog's OK posts finish before the event is saved.
        shadowOf(Looper.getMainLooper()).idle();
        add.get().findViewById(R.id.aea_ll_ok).performClick();
        // The idle lets the save and the scheduling it starts run before the time is returned.
        Launch.idle(100);
        return soon.getTimeInMillis();
    }

    /** The alarm set for TimeAlarmNotification. */
    private ShadowAlarmManager.ScheduledAlarm alarm() {
        ShadowAlarmManager.ScheduledAlarm found = null;
        // All scheduled alarms are searched; a second match fails the assertion, and no match
        // returns null.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (TimeAlarmNotification.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(null, found);
                found = alarm;
            }
        }
        return found;
    }

    /** The one notification shown, with the event's title, and its group on the custom view. */
    private Notification shown(String title) {
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        Notification notification = all.get(0);
        // Applying the custom content view into a FrameLayout inflates it, so its text views can
        // be read.
        View view = notification.contentView.apply(main.getApplicationContext(), new FrameLayout(main.getApplicationContext()));
        assertEquals(title, ((TextView) view.findViewById(R.id.n_title)).getText().toString());
        assertEquals("Important", ((TextView) view.findViewById(R.id.n_group)).getText().toString());
        return notification;
    }

    /** The add screen from the main screen's "+", with a title, for tomorrow unless told otherwise. */
    private ActivityController<AddEventActivity> addScreen(String title) {
        ActivityController<AddEventActivity> add = addScreenToday(title);
        // The date is picked one day after AddEventActivity.currentEvent.time, the time the add
        // screen starts from.
        pickDate(add.get().findViewById(R.id.aea_ll_date), AddEventActivity.currentEvent.time, 1);
        return add;
    }

    private ActivityController<AddEventActivity> addScreenToday(String title) {
        mainScreen = Launch.main();
        main = mainScreen.get();
        main.findViewById(R.id.cca_ll_add).performClick();
        // AddEventActivity is built from the intent that the main screen's "+" recorded.
        ActivityController<AddEventActivity> add =
                Launch.start(AddEventActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) add.get().findViewById(R.id.aea_et_title)).setText(title);
        return add;
    }

    /** OK on the add screen, then the main screen's row of that event opens the edit screen. */
    private ActivityController<EditEventActivity> save(ActivityController<AddEventActivity> add, String title) {
        ok(add);
        // Every row whose entry has this title is clicked; the edit screen is then built from the
        // intent the main screen recorded.
        for (Object row : main.eventViews) {
            if (title.equals(((EventRow) row).entry.title)) {
                ((EventRow) row).performClick();
            }
        }
        ActivityController<EditEventActivity> edit =
                Launch.start(EditEventActivity.class, shadowOf(main).getNextStartedActivity());
        // 200 ms lets the edit screen load its notification rows before tests read them.
        Launch.idle(200);
        return edit;
    }

    /** OK on the add screen, then the main screen comes back. */
    private void ok(ActivityController<AddEventActivity> add) {
        add.get().findViewById(R.id.aea_ll_ok).performClick();
        Launch.idle(100);
        // OK must finish the add screen. The main screen's controller is separate, so it is paused
        // and resumed by hand and given 300 ms to reload its list.
        assertTrue(add.get().isFinishing());
        mainScreen.pause().resume();
        Launch.idle(300);
    }

    private static <T extends Activity> T start(ActivityController<?> from, Object clicked, Class<T> cls) {
        return startController(from, clicked, cls).get();
    }

    /** Clicks a view (or the view with that id) of a screen and builds the screen it starts. */
    private static <T extends Activity> ActivityController<T> startController(ActivityController<?> from, Object clicked, Class<T> cls) {
        Activity parent = (Activity) from.get();
        // clicked is either a view id, looked up on the parent, or the view itself.
        View view = clicked instanceof Integer ? parent.findViewById((Integer) clicked) : (View) clicked;
        view.performClick();
        Intent intent = shadowOf(parent).getNextStartedActivity();
        // The recorded intent must name the expected screen, or the test fails before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> child = Launch.start(cls, intent);
        Launch.idle(100);
        // Only the latest request is kept, so back must run for one child before the next is
        // started.
        lastRequest = intent;
        return child;
    }

    private static Intent lastRequest;

    /** Hands the finished screen's result back to the screen that started it, then resumes that one, as Android does. */
    private static void back(ActivityController<?> to, Activity child) {
        // The child must have finished. The result goes in while the parent is paused and before
        // its resume, the order in which Android delivers it.
        assertTrue(child.isFinishing());
        to.pause();
        shadowOf((Activity) to.get()).receiveResult(lastRequest, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        to.resume();
        Launch.idle(100);
    }

    /** Picks the date the given number of days from the given time in the date dialog the button opens; returns that time. */
    private static long pickDate(View button, long from, int days) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(from);
        // Adding calendar days keeps the wall-clock time of day, so across a daylight-saving
        // change the gap differs from DAY.
        day.add(Calendar.DAY_OF_MONTH, days);
        EventsTest.pickDay(button, day);
        return day.getTimeInMillis();
    }

    /** The first line of a notification row. */
    private static String rowText(View row) {
        // The first line is read from the row's first child group, first child; deleteIcon reads
        // the second child group's first child. Both depend on this nesting of the row.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static View deleteIcon(View row) {
        return ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
    }

    /** time_before_event of the event's notification rows, in ascending order. */
    private static List<String> notifications(String title) {
        // The offsets come back as strings, sorted by the column's values, so "0" comes before a
        // day's offset.
        return FirstStartTest.column("select n.time_before_event from NotificationTable n join Event e on e.id = n.event_id"
                + " where e.title = '" + title + "' order by n.time_before_event");
    }
}
