/*
 * The constructor opens the database through CountdownDatabaseHelper and builds one table object
 * per table on that single writable connection, so all of them share it. After writes, callers use
 * notifyChanged to reschedule the next notification alarm and refresh the widgets. close does the
 * same and then closes the connection, after which the table objects are left on a closed
 * database.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.env.ComponentRegistry;
import app.storage.CountdownDatabaseHelper;
import app.storage.EventDao;
import app.storage.GroupStore;
import app.storage.NotificationStore;
import app.storage.RepeatParamTable;
import app.storage.RepeatTable;
import app.storage.SettingsTable;
import storage.SoundTable;

import countdown.events.TimeAlarmNotification;

import installer.DynamicHolder;

/**
 * One open connection to the CountdownCalendar database with one DAO per table.
 */
public final class DatabaseSession {
    public final Context context;
    public final ComponentRegistry registry;
    public final CountdownDatabaseHelper helper;
    public final SQLiteDatabase database;

    public final EventDao eventDao;
    public final GroupStore groupStore;
    public final RepeatTable repeatTable;
    public final RepeatParamTable repeatParamTable;
    public final NotificationStore notificationStore;
    public final SettingsTable settingsTable;
    public final SoundTable soundTable;

    public DatabaseSession(Context context, ComponentRegistry registry) {
        this.context = context;
        this.registry = registry;
        helper = new CountdownDatabaseHelper(context);
        // The connection is opened once here and handed to every table object built below, so it
        // has to exist before they are created.
        database = helper.getWritableDatabase();
        eventDao = new EventDao(database);
        groupStore = new GroupStore(database);
        repeatTable = new RepeatTable(database);
        repeatParamTable = new RepeatParamTable(database);
        notificationStore = new NotificationStore(database);
        settingsTable = new SettingsTable(database);
        soundTable = new SoundTable(database);
    }

    // Event table
    public final EventDao getEventDao() {
        return eventDao;
    }

    // GroupTable
    public final GroupStore getGroupStore() {
        return groupStore;
    }

    // Repeat table
    public final RepeatTable getRepeatTable() {
        return repeatTable;
    }

    // RepeatParam table
    public final RepeatParamTable getRepeatParamTable() {
        return repeatParamTable;
    }

    // NotificationTable
    public final NotificationStore getNotificationStore() {
        return notificationStore;
    }

    // Settings table
    public final SettingsTable getSettingsTable() {
        return settingsTable;
    }

    // SoundTable
    public final SoundTable getSoundTable() {
        return soundTable;
    }

    /**
     * rescheduleAlarm sets the next notification alarm from the stored events, refreshWidgets
     * redraws both home-screen widgets. The database stays open: ColorPalette calls this after
     * each saved occurrence and goes on using the session.
     */
    public final void notifyChanged(boolean rescheduleAlarm, boolean refreshWidgets) {
        // Either flag may be false; with both false the call does nothing.
        if (rescheduleAlarm) {
            // Hands over this session, whose connection is still open at this point.
            TimeAlarmNotification.scheduleNextAlarm(this, context, registry);
        }
        if (refreshWidgets) {
            // The two widgets refresh through different objects: a static helper and the
            // registry's scheduler.
            DynamicHolder.refreshWidgetPanel2(context);
            registry.getScheduler().refreshWidgetPanel4(context);
        }
    }

    /** Like notifyChanged, then closes the database. */
    public final void close(boolean rescheduleAlarm, boolean refreshWidgets) {
        notifyChanged(rescheduleAlarm, refreshWidgets);
        // Notification runs before the close because it is given this session, whose connection is
        // closed right after.
        database.close();
        helper.close();
    }

    public final void close() {
        // Closes the database without rescheduling the alarm or refreshing the widgets.
        close(false, false);
    }

}
