/*
 * Runs stepped data migrations on launch, then opens AMain and closes itself. Progress is an
 * integer, SETT_MIGRATION_VERSION, in the private MY_WALLET_SETTINGS preferences. Step 1 moves
 * each event's repeat fields into Repeat rows when the repeat or sound table is empty. Step 2
 * stamps a notification time and, if no notifications exist yet, gives every event a notification
 * row with zero lead time. After each step the stored version is raised, so later launches skip
 * the finished steps. All database work shares one DatabaseSession, which the finally block
 * closes.
 */
package countdown.events;

import app.database.DatabaseSession;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;

import app.ui.SimplePool;

import java.util.List;
import java.util.Objects;

import resources.R;

import app.storage.EventDao;
import app.storage.NotificationStore;
import app.storage.RepeatTable;

import app.model2.Repeat;
import app.model2.Reminder;

import app.env.ComponentRegistry;

public class StartAppActivity extends Activity {
    public ComponentRegistry appState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start);

        if (appState == null) {
            appState = new ComponentRegistry();
        }
        appState.getSettingsStore();
        SharedPreferences settings =
                getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        if (appState == null) {
            appState = new ComponentRegistry();
        }
        Objects.requireNonNull(appState.getSettingsStore());
        // A missing key reads as 0, so a fresh install runs both steps.
        int migrationVersion = settings.getInt("SETT_MIGRATION_VERSION", 0);
        if (appState == null) {
            this.appState = new ComponentRegistry();
        }
        SimplePool simplePool = appState.cache;
        // Creates the cache lazily around appState only if none exists yet.
        appState.cache = simplePool == null ? new SimplePool(appState) : simplePool;
        if (migrationVersion < 2) {
            SimplePool cache;
            int storedVersion;
            cache = appState.cache;
            if (cache == null) {
                cache = new SimplePool(appState);
            }
            appState.cache = cache;
            // The registry held by the cache owns the database session; when it is null, no step
            // runs and no version is written, so the migrations are tried again on the next
            // launch.
            ComponentRegistry owner = (ComponentRegistry) cache.mPool;

            if (owner != null) {
                owner.getSettingsStore();
                settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor;

                Objects.requireNonNull(owner.getSettingsStore());
                // storedVersion is set to 1 locally after step 1, so step 2 runs in the same
                // launch.
                storedVersion = settings.getInt("SETT_MIGRATION_VERSION", 0);
                DatabaseSession session = new DatabaseSession(this, owner);
                try {
                    if (storedVersion < 1) {
                        List<Repeat> repeats = session.getRepeatTable().findAllRepeats();
                        List<?> cards = session.getSoundTable().findAllCards();
                        // Events are converted only when the repeat or sound table is null or
                        // empty; otherwise step 1 only records version 1.
                        if (repeats == null || repeats.size() < 1 ||
                                cards == null || cards.size() < 1) {
                            List<Reminder> events =
                                    session.getEventDao().getAllEvents();
                            if (events != null) {
                                int years;
                                int months;
                                long hours;
                                long days;
                                long interval;

                                final RepeatTable repeatTable = session.getRepeatTable();
                                final EventDao eventDao = session.getEventDao();
                                boolean savePast;
                                for (Reminder event : events) {
                                    // Null, zero and negative values all count as 0 for each
                                    // repeat unit.
                                    if (event.repeatYears == null || event.repeatYears <= 0) {
                                        years = 0;
                                    } else {
                                        years = event.repeatYears;
                                    }
                                    if (event.repeatMonths == null || event.repeatMonths <= 0) {
                                        months = 0;
                                    } else {
                                        months = event.repeatMonths;
                                    }
                                    if (event.repeatDays == null || event.repeatDays <= 0) {
                                        days = 0;
                                    } else {
                                        days = event.repeatDays;
                                    }
                                    if (event.repeatHours == null || event.repeatHours <= 0) {
                                        hours = 0;
                                    } else {
                                        hours = event.repeatHours;
                                    }
                                    // Events with no positive unit get no Repeat row and are not
                                    // updated.
                                    if (years != 0 || months != 0 || days != 0 || hours != 0) {
                                        // Days and hours fold into milliseconds as long values;
                                        // for example, 2 days and 3 hours give 172,800,000 +
                                        // 10,800,000 = 183,600,000.
                                        interval = days * 24 * 60 * 60 * 1000L + hours * 60 * 60 * 1000L;
                                        Repeat eventEntry = new Repeat();

                                        // years and months go into their own columns. Every
                                        // migrated row gets kind 5.
                                        eventEntry.years = years;
                                        eventEntry.months = months;
                                        eventEntry.interval = interval;
                                        eventEntry.eventId = event.recordId;
                                        eventEntry.kind = 5;
                                        repeatTable.insertRepeat(eventEntry);
                                        // The old per-event fields are cleared and time moves to
                                        // nextRun, so each converted event carries its schedule
                                        // only through the new Repeat row.
                                        event.repeatDays = null;
                                        event.repeatHours = null;
                                        event.repeatMonths = null;
                                        event.repeatYears = null;
                                        event.time = event.nextRun;
                                        savePast = true;
                                        // When neither years nor months is positive, savePast
                                        // depends on interval being at least 86,400,000 (a day).
                                        // Otherwise it stays true.
                                        if (!(years > 0 || months > 0)) {
                                            Objects.requireNonNull(owner.getSettingsStore());
                                            // For example, 6 hours alone gives 21,600,000, so
                                            // savePast becomes false; exactly 1 day gives
                                            // 86,400,000 and keeps it true.
                                            if (interval >= 24 * 60 * 60 * 1000L) {
                                                savePast = true;
                                            } else {
                                                savePast = false;
                                            }
                                        }
                                        event.savePast = savePast;

                                        eventDao.updateEvent(event);
                                    }
                                }
                            }
                        }
                        // apply writes the preference asynchronously; the final step uses commit,
                        // which writes before returning.
                        editor = settings.edit();
                        Objects.requireNonNull(owner.getSettingsStore());
                        editor.putInt("SETT_MIGRATION_VERSION", 1);
                        editor.apply();
                        storedVersion = 1;
                    }
                    if (storedVersion < 2) {
                        editor = settings.edit();
                        Objects.requireNonNull(owner.getSettingsStore());
                        // The timestamp is written even when notifications already exist.
                        editor.putLong("SETT_NOTIFICATION_LAST_TIME", System.currentTimeMillis());
                        editor.apply();
                        List<?> notifications =
                                session.getNotificationStore().loadNotifications();
                        // The loaded list must not be null; rows are added only when the store is
                        // empty, so existing notifications stay as they are.
                        if (notifications.size() < 1) {
                            List<Reminder> eventsList =
                                    session.getEventDao().getAllEvents();
                            if (eventsList != null) {
                                final NotificationStore notificationStore = session.getNotificationStore();
                                final EventDao eventDao = session.getEventDao();

                                // Each event is flagged for notification and gets a
                                // NotificationTable row with time_before_event set to 0, inserted
                                // straight through the store's SQLiteDatabase.
                                for (Reminder event : eventsList) {
                                    final int eventId = event.recordId;
                                    event.notification = true;
                                    ContentValues values = new ContentValues();
                                    values.put("event_id", eventId);
                                    values.put("time_before_event", 0L);
                                    ((SQLiteDatabase) notificationStore.db)
                                            .insert("NotificationTable", null, values);
                                    eventDao.updateEvent(event);
                                }
                            }
                        }
                        editor = settings.edit();
                        Objects.requireNonNull(owner.getSettingsStore());
                        editor.putInt("SETT_MIGRATION_VERSION", 2);
                        editor.commit();
                    }
                } finally {
                    // Closes the session even when a step throws; the exception still leaves
                    // onCreate, and the code after this block does not run.
                    session.close();
                }
            }
        }
        // The main screen starts after the migrations, and finish removes this activity so Back
        // does not return to it.
        Intent mainIntent = new Intent(this, AMain.class);
        startActivityForResult(mainIntent, 0);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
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
