/*
 * Saves a new event from the add-event screen in one database session: the event row, then its
 * repeat rule and repeat params, then one notification row per reminder offset. Afterwards it
 * calls the find-all methods for events, repeats and params, resets nextRun to the event's time
 * and computes the next occurrence from the current clock. Nothing runs when the activity is not
 * started; the session is closed in finally, and dummyButton is clicked only after every step
 * succeeds.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseSession;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.model2.Reminder;
import app.model2.TimeMarker;

import app.storage.NotificationStore;

import countdown.events.AddEventActivity;

import java.util.ArrayList;

public final class SaveEventTask implements Runnable {
    public final Reminder event;
    public final long time;
    public final AddEventActivity activity;

    public SaveEventTask(final AddEventActivity activity, final Reminder event, final long time) {
        this.activity = activity;
        this.event = event;
        this.time = time;
    }

    @Override
    public final void run() {
        final Reminder event = this.event;
        final AddEventActivity activity = this.activity;
        if (!activity.started) {
            return;
        }
        final DatabaseSession databaseSession = new DatabaseSession(activity, activity.getHelper());
        int eventId;
        long repeatId;
        try {
            // insertEvent returns the new row id, which is kept in recordId; a non-positive id
            // skips the repeat, param and notification writes.
            eventId = databaseSession.getEventDao().insertEvent(event, time);
            event.recordId = eventId;
            repeatId = 0L;
            if (eventId > 0) {
                // The repeat form is linked to the event id before it is inserted; repeatId stays
                // 0 when there is no form, which skips the params.
                final Repeat eventForm = AddEventActivity.eventForm;
                if (eventForm != null) {
                    eventForm.eventId = eventId;
                    repeatId = databaseSession.getRepeatTable().insertRepeat(AddEventActivity.eventForm);
                }
            }
            if (repeatId > 0L) {
                final ArrayList<RepeatParam> repeatOptions = AddEventActivity.repeatOptions;
                if (repeatOptions != null) {
                    for (final RepeatParam param : repeatOptions) {
                        // Each param is linked to the repeat row id through repeatId, narrowed to
                        // int.
                        param.repeatId = (int) repeatId;
                        databaseSession.getRepeatParamTable().insertRepeatParam(param);
                    }
                }
            }
            if (eventId > 0) {
                // AddEventActivity.reminders must be non-null here. Each eventId is overwritten with
                // the event id, and timeBeforeEvent is stored as time_before_event.
                for (final TimeMarker marker : AddEventActivity.reminders) {
                    marker.eventId = eventId;
                    final NotificationStore notificationStore = databaseSession.getNotificationStore();
                    final ContentValues values = new ContentValues();
                    values.put("event_id", Integer.valueOf(marker.eventId));
                    values.put("time_before_event", Long.valueOf(marker.timeBeforeEvent));
                    ((SQLiteDatabase) notificationStore.db).insert("NotificationTable", null, values);
                }
            }
            // These three calls run before the next occurrence is computed, and their results are
            // not kept here.
            databaseSession.getEventDao().getAllEvents();
            databaseSession.getRepeatTable().findAllRepeats();
            databaseSession.getRepeatParamTable().findAllRepeatParams();
            event.nextRun = event.time;
            // The current clock is the start point, and both flags are passed as false.
            activity.getHelper().getProvider().updateNextOccurrenceDefault(databaseSession, System.currentTimeMillis(), event, activity, false, false);
        }
        finally {
            databaseSession.close(true, true);
        }
        activity.dummyButton.performClick();
    }
}
