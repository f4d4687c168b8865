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
 * One open connection to the CountdownCalendar database with one DAO per table. Callers use
 * several names for the same DAO; each name returns the same object.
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
    public final EventDao reminders() {
        return eventDao;
    }

    public final EventDao getEventDao() {
        return eventDao;
    }

    public final EventDao eventDao() {
        return eventDao;
    }

    public final EventDao reminderDao() {
        return eventDao;
    }

    // GroupTable
    public final GroupStore groups() {
        return groupStore;
    }

    public final GroupStore getGroupTable() {
        return groupStore;
    }

    public final GroupStore groupDao() {
        return groupStore;
    }

    public final GroupStore getGroupDao() {
        return groupStore;
    }

    public final GroupStore getGroupStore() {
        return groupStore;
    }

    public final GroupStore openGroupStore() {
        return groupStore;
    }

    public final GroupStore categoryDao() {
        return groupStore;
    }

    // Repeat table
    public final RepeatTable repeatDao() {
        return repeatTable;
    }

    public final RepeatTable getRepeatDao() {
        return repeatTable;
    }

    public final RepeatTable getRepeatTable() {
        return repeatTable;
    }

    public final RepeatTable repeatTable() {
        return repeatTable;
    }

    // RepeatParam table
    public final RepeatParamTable repeatParams() {
        return repeatParamTable;
    }

    public final RepeatParamTable paramDao() {
        return repeatParamTable;
    }

    public final RepeatParamTable repeatParamTable() {
        return repeatParamTable;
    }

    // NotificationTable
    public final NotificationStore markerDao() {
        return notificationStore;
    }

    public final NotificationStore openStore() {
        return notificationStore;
    }

    public final NotificationStore notificationDao() {
        return notificationStore;
    }

    public final NotificationStore getNotificationStore() {
        return notificationStore;
    }

    // Settings table
    public final SettingsTable settings() {
        return settingsTable;
    }

    public final SettingsTable openSettings() {
        return settingsTable;
    }

    public final SettingsTable getStateDao() {
        return settingsTable;
    }

    // SoundTable
    public final SoundTable getSoundTable() {
        return soundTable;
    }

    public final SoundTable getCardStore() {
        return soundTable;
    }

    public final SoundTable cardDao() {
        return soundTable;
    }

    public final SoundTable sounds() {
        return soundTable;
    }

    /**
     * rescheduleAlarm sets the next notification alarm from the stored events, refreshWidgets
     * redraws both home-screen widgets. The database stays open: ColorPalette calls this after
     * each saved occurrence and goes on using the session.
     */
    public final void notifyChanged(boolean rescheduleAlarm, boolean refreshWidgets) {
        if (rescheduleAlarm) {
            TimeAlarmNotification.scheduleNextAlarm(this, context, registry);
        }
        if (refreshWidgets) {
            DynamicHolder.refreshWidgetPanel2(context);
            registry.getScheduler().refreshWidgetPanel4(context);
        }
    }

    /** Like notifyChanged, then closes the database. */
    public final void close(boolean rescheduleAlarm, boolean refreshWidgets) {
        notifyChanged(rescheduleAlarm, refreshWidgets);
        database.close();
        helper.close();
    }

    public final void close() {
        close(false, false);
    }

    public final void release() {
        close(false, false);
    }

    public final void release(boolean rescheduleAlarm, boolean refreshWidgets) {
        close(rescheduleAlarm, refreshWidgets);
    }

    public final void end(boolean rescheduleAlarm, boolean refreshWidgets) {
        close(rescheduleAlarm, refreshWidgets);
    }

    public final void endSession(boolean rescheduleAlarm, boolean refreshWidgets) {
        close(rescheduleAlarm, refreshWidgets);
    }

    public final void finish(boolean rescheduleAlarm, boolean refreshWidgets) {
        close(rescheduleAlarm, refreshWidgets);
    }
}
