/*
 * On boot, removes the stored notification timer time, opens a database session, advances events
 * and closes the session. advanceExpiredEvents loads notifying events along with the notification,
 * repeat and repeat-param lists, and sends due notifications. It then reads events with no
 * positive scope_id whose dead time has passed, and moves each one to its next occurrence.
 */
package countdown.events.task;

import app.database.DatabaseSession;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.core.ColorPalette;

import app.env.ComponentRegistry;

import app.model2.Reminder;

import app.storage.EventDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReceiverBootNotification extends BroadcastReceiver {

    public static void advanceExpiredEvents(DatabaseSession db, Context context,
            ComponentRegistry helper) {
        // With no registry nothing is done; db itself is not checked.
        if (helper != null) {
            ArrayList<Reminder> events = db.getEventDao().getNotifyingEvents();
            List notifications = db.getNotificationStore().loadNotifications();
            List repeats = db.getRepeatTable().findAllRepeats();
            List repeatParams = db.getRepeatParamTable().findAllRepeatParams();

            ColorPalette provider = helper.getProvider();
            // Notifications are refreshed first, using the same notification, repeat and
            // repeat-param lists that the expired pass uses afterwards.
            provider.sendDueNotifications(db, context, events, notifications, repeats, repeatParams);
            
            ColorPalette palette = helper.getProvider();
            // One timestamp is taken and used both in the query and for every event, so all events
            // are measured against the same moment.
            long currentTimeMillis = new Date().getTime();
            
            EventDao eventDao = db.getEventDao();
            // With now at 1000, an event with dead 999 is selected and one with dead 1000 is not.
            // A scope_id of 0, a negative scope_id or NULL all qualify.
            Cursor cursor = eventDao.database.query(
                    "Event", eventDao.eventColumns,
                    "(scope_id < 1 OR scope_id IS NULL) AND dead < " + currentTimeMillis,
                    null, null, null, null);

            ArrayList<Reminder> expiredEvents = EventDao.readEvents(cursor, false);
            // readEvents has already returned a list of the rows, so the cursor can be closed
            // before the updates begin.
            cursor.close();
            
            Iterator<Reminder> iterator = expiredEvents.iterator();
            while (iterator.hasNext()) {
                Reminder event = iterator.next();
                palette.updateNextOccurrenceWithLists(db, currentTimeMillis, event, context, repeats,
                        repeatParams, false, false);
            }
        }
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        ComponentRegistry helper = new ComponentRegistry();
        // A boot clears every alarm, so the stored time no longer stands for a set alarm and the
        // next one is set again.
        helper.getPreferences(context).edit().remove(helper.getSettingsStore().SETT_TIMER_TIME_NOTIFICATION).apply();
        DatabaseSession db = new DatabaseSession(context, helper);
        advanceExpiredEvents(db, context, helper);
        db.close(true, true);
    }

}
