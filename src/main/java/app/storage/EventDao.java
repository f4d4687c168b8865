/*
 * Reads and writes countdown events in the Event table and removes their dependent rows in Repeat,
 * RepeatParam and NotificationTable. Query methods build a selection string and run it against
 * either eventColumns, for a full Reminder, or summaryColumns, for id, title, times, colour and
 * scope. The cursor then goes to readEvents or firstEvent, which map rows by column position and
 * drop rows whose id is below 1. Insert and update share the same timestamp rules: missing times
 * default to now, reg is pulled back to now if it lies after dead or in the future, and both are
 * truncated to whole seconds.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.listeners.AppConstants;
import app.model2.Repeat;
import app.model2.Reminder;
import app.text.QueryFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class EventDao {

    public final SQLiteDatabase database;

    /**
     * Order matters: cursorToEvent reads these columns by position 0 to 16, so any added or
     * reordered name must be mirrored there.
     */
    public final String[] eventColumns;

    /**
     * The summary branch of readEvents reads these by position 0 to 6, in this order.
     */
    public final String[] summaryColumns;

    public EventDao(SQLiteDatabase db) {
        this.eventColumns = new String[]{"id", "title", "text", "dead", "reg", "backgr", "rep_hour", "rep_day", "rep_month", "rep_year", "group_id", "notification", "save_past", "time", "scope_id", "registered", "sound_id"};
        this.summaryColumns = new String[]{"id", "title", "dead", "reg", "backgr", "scope_id", "time"};
        this.database = db;
    }

    /**
     * Builds a full Reminder from the current row, reading SQL NULL as 0 through getInt and
     * getLong. Returns null for a null cursor or an id below 1. Group, repeat and scope fields are
     * set only when positive, so other stored values leave the Reminder's own defaults.
     * notification and savePast are true only for a stored 1.
     */
    public static Reminder cursorToEvent(Cursor c) {
        if (c == null) {
            return null;
        }

        int id = getInt(c, 0);
        String title = c.isNull(1) ? null : c.getString(1);
        String text = c.isNull(2) ? null : c.getString(2);

        long dead = getLong(c, 3);
        long reg = getLong(c, 4);
        int backgr = getInt(c, 5);
        int rep_hour = getInt(c, 6);
        int rep_day = getInt(c, 7);
        int rep_month = getInt(c, 8);
        int rep_year = getInt(c, 9);
        int groupId = getInt(c, 10);
        int notification = getInt(c, 11);
        int savePast = getInt(c, 12);
        long time = getLong(c, 13);
        int scopeId = getInt(c, 14);
        long registered = getLong(c, 15);
        int soundId = getInt(c, 16);

        // The display time falls back to reg, then to dead. Example: time NULL, reg 40,000 gives
        // 40,000; time NULL, reg 0, dead 90,000 gives 90,000.
        if (time == 0) {
            time = reg;
        }
        long timeDef = time == 0 ? dead : time;

        if (id < 1) return null;

        Reminder event = new Reminder();
        event.recordId = id;
        event.color = backgr;
        event.nextRun = dead;
        if (groupId > 0) event.groupId = groupId;
        event.lastTime = reg;
        if (rep_day > 0) event.repeatDays = rep_day;
        if (rep_hour > 0) event.repeatHours = rep_hour;
        if (rep_month > 0) event.repeatMonths = rep_month;
        if (rep_year > 0) event.repeatYears = rep_year;
        event.note = text;
        event.title = title;
        event.notification = notification == 1;
        event.savePast = savePast == 1;
        event.time = timeDef;

        if (scopeId > 0) event.scope = scopeId;
        event.soundId = soundId;

        return event;
    }    public final int insertEvent(Reminder event, long now) {
        // With no database nothing is written and 0 is returned. Otherwise the new row id is
        // returned cast to int; SQLiteDatabase.insert gives -1 on failure.
        SQLiteDatabase db = database;
        if (db == null) return 0;

        // now is truncated first, so it is already a whole-second value when it serves as the
        // default reg and as the registered stamp.
        now = (now / 1000L) * 1000L;

        Long reg = event.lastTime;
        long regVal = reg != null ? reg : now;

        Long dead = event.nextRun;
        long deadVal = dead != null ? dead : now;

        // reg may not lie after dead or in the future. Example: now 12,345,678 becomes 12,345,000.
        // A reg of 20,000,000 fails the second test and is reset to 12,345,000, and a dead of
        // 30,000,500 is then truncated to 30,000,000.
        if (deadVal < regVal || regVal > now) {
            regVal = now;
        }

        deadVal = (deadVal / 1000L) * 1000L;
        // A regVal equal to now is already truncated, so only other values need rounding.
        if (regVal != now) {
            regVal = (regVal / 1000L) * 1000L;
        }

        ContentValues values = new ContentValues();
        values.put("backgr", event.color);
        values.put("dead", deadVal);
        values.put("group_id", event.groupId);
        values.put("reg", regVal);
        values.put("rep_day", event.repeatDays);
        values.put("rep_hour", event.repeatHours);
        values.put("rep_month", event.repeatMonths);
        values.put("rep_year", event.repeatYears);
        values.put("text", event.note != null ? event.note.trim() : null);
        values.put("title", event.title != null ? event.title.trim() : null);
        // save_past and notification are stored as 1 or NULL. This matches the "== 1" tests in
        // cursorToEvent and the "notification = 1" filter in getNotifyingEvents.
        values.put("save_past", event.savePast ? 1 : null);
        values.put("time", event.time);
        values.put("scope_id", event.scope);
        values.put("notification", event.notification ? 1 : null);
        // registered records when the row was inserted; the reg-sorted queries use it to leave out
        // events registered today.
        values.put("registered", now);
        values.put("sound_id", event.soundId);

        long id = db.insert("Event", null, values);
        return (int) id;
    }

    /**
     * Returns the first row that maps to a Reminder, skipping rows with an id below 1. An
     * exception while reading is printed and gives null. The cursor stays open for the caller to
     * close.
     */
    public static Reminder firstEvent(Cursor c) {
        try {
            while (c.moveToNext()) {
                Reminder event = cursorToEvent(c);
                if (event != null) return event;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }public final void deleteEvent(Integer eventId) {
        // A null id deletes nothing. The event's Repeat rows are read in full and the cursor is
        // closed before any delete runs. For each repeat, its RepeatParam rows are removed, then
        // the repeat itself. After that come events whose scope_id points to this event, then
        // notification rows, and finally the event row. Repeats with a null id are skipped.
        if (eventId == null) return;
        SQLiteDatabase db = database;
        Cursor c = db.query("Repeat", new String[]{"id", "event_id", "time", "kind", "start_from", "stop_in", "years", "monthes"}, "event_id='" + eventId + "'", null, null, null, null);

        ArrayList repeats = new ArrayList();
        while (c.moveToNext()) {
            Repeat repeat = RepeatTable.readRepeat(c);
            if (repeat != null) repeats.add(repeat);
        }
        c.close();

        Iterator it = repeats.iterator();
        while (it.hasNext()) {
            Integer repId = ((Repeat) it.next()).id;
            if (repId == null) continue;
            db.delete("RepeatParam", QueryFormat.concatWithInt("repeat_id='", repId, "'"), null);
            db.delete("Repeat", "id='" + repId + "'", null);
        }

        db.delete("Event", "scope_id=" + eventId, null);
        if (eventId >= 1) {
            db.delete("NotificationTable", "event_id=" + eventId, null);
        }
        db.delete("Event", "id='" + eventId + "'", null);
    }    public final ArrayList getNextEvents(long time, int limit, ArrayList groups, int scope) {
        // Returns up to limit summary Reminders after time, ascending on the chosen column, so the
        // nearest upcoming events come first. A limit of 0 or less adds no LIMIT clause.
        StringBuilder selection = new StringBuilder();
        String orderBy;

        // scope 0 sorts by "dead", 1 by "time"; otherwise by "reg", skipping events registered today
        Calendar calendar;
        if (scope == 0) {
            orderBy = "dead";
            selection.append("dead > ").append(time);
        } else if (scope == 1) {
            orderBy = "time";
            selection.append("time > ").append(time);
        } else {
            orderBy = "reg";
            calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // endOfDay is today's midnight moved one day ahead, with MILLISECOND then set to -1,
            // which the lenient Calendar rolls back to 23:59:59.999 today. Rows whose registered
            // lies from midnight to that instant are excluded. A NULL registered fails both
            // comparisons, so those rows are excluded too.
            Calendar endOfDay = (Calendar) calendar.clone();
            endOfDay.add(Calendar.DAY_OF_MONTH, 1);
            endOfDay.set(Calendar.MILLISECOND, -1);
            selection.append("reg > ").append(time)
                    .append(" AND ( registered < ").append(calendar.getTimeInMillis())
                    .append(" OR registered > ").append(endOfDay.getTimeInMillis())
                    .append(" )");
        }

        // Group ids are joined with OR and the result is ANDed with the time condition. A null or
        // empty list adds no group filter, so every group matches.
        if (groups != null) {
            StringBuilder groupClause = new StringBuilder();
            for (Iterator it = groups.iterator(); it.hasNext(); ) {
                Integer groupId = (Integer) it.next();
                if (groupClause.length() > 0) {
                    groupClause.append(" OR ");
                }
                groupClause.append("group_id").append(" = ").append(groupId);
            }
            if (groupClause.length() > 0) {
                selection.append(" AND ( ").append(groupClause).append(" )");
            }
        }

        Cursor c = this.database.query(
                "Event",
                this.summaryColumns,
                selection.toString(),
                null,
                null,
                null,
                orderBy + " ASC",
                limit > 0 ? "" + limit : null);
        ArrayList result = readEvents(c, true);
        c.close();
        return result;
    }

    /**
     * Mirrors getNextEvents with "<" and descending order, so the most recent past events come
     * first.
     */
    public final ArrayList getPreviousEvents(long time, int limit, ArrayList groups, int scope) {
        StringBuilder selection = new StringBuilder();
        String orderBy;

        // scope 0 sorts by "dead", 1 by "time"; otherwise by "reg", skipping events registered today
        Calendar calendar;
        if (scope == 0) {
            orderBy = "dead";
            selection.append("dead < ").append(time);
        } else if (scope == 1) {
            orderBy = "time";
            selection.append("time < ").append(time);
        } else {
            orderBy = "reg";
            calendar = Calendar.getInstance();
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            Calendar endOfDay = (Calendar) calendar.clone();
            endOfDay.add(Calendar.DAY_OF_MONTH, 1);
            endOfDay.set(Calendar.MILLISECOND, -1);
            selection.append("reg < ").append(time)
                    .append(" AND ( registered < ").append(calendar.getTimeInMillis())
                    .append(" OR registered > ").append(endOfDay.getTimeInMillis())
                    .append(" )");
        }

        if (groups != null) {
            StringBuilder groupClause = new StringBuilder();
            for (Iterator it = groups.iterator(); it.hasNext(); ) {
                Integer groupId = (Integer) it.next();
                if (groupClause.length() > 0) {
                    groupClause.append(" OR ");
                }
                groupClause.append("group_id").append(" = ").append(groupId);
            }
            if (groupClause.length() > 0) {
                selection.append(" AND ( ").append(groupClause).append(" )");
            }
        }

        Cursor c = this.database.query(
                "Event",
                this.summaryColumns,
                selection.toString(),
                null,
                null,
                null,
                orderBy + " DESC",
                limit > 0 ? "" + limit : null);
        ArrayList result = readEvents(c, true);
        c.close();
        return result;
    }

    /**
     * NULL columns read as 0 here and in getLong, so every mapper treats an absent value as zero.
     */
    public static int getInt(Cursor c, int index) {
        return c.isNull(index) ? 0 : c.getInt(index);
    }

    /**
     * Collects Reminders from all remaining rows. With summaryOnly the row must follow
     * summaryColumns order; otherwise it is mapped from eventColumns through cursorToEvent. Rows
     * with an id below 1 are dropped. An exception stops reading, and the events gathered so far
     * are returned. The cursor is not closed here.
     */
    public static ArrayList readEvents(Cursor c, boolean summaryOnly) {
        ArrayList events = new ArrayList();
        try {
            while (c.moveToNext()) {
                Reminder event = null;
                if (summaryOnly) {
                    int id = getInt(c, 0);
                    String title = c.isNull(1) ? null : c.getString(1);
                    long dead = getLong(c, 2);
                    long reg = getLong(c, 3);
                    int backgr = getInt(c, 4);
                    int scopeId = getInt(c, 5);
                    long time = getLong(c, 6);

                    if (id >= 1) {
                        event = new Reminder();
                        event.recordId = id;
                        event.color = backgr;
                        event.nextRun = dead;
                        event.lastTime = reg;
                        event.time = time;
                        event.title = title;
                        if (scopeId > 0) event.scope = scopeId;
                    }
                } else {
                    event = cursorToEvent(c);
                }

                if (event != null) events.add(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return events;
    }

    public static long getLong(Cursor c, int index) {
        return c.isNull(index) ? 0L : c.getLong(index);
    }    public final ArrayList getActiveEvents(long time) {
        // Active means dead strictly after time, while getExpiredEvents takes dead at or before
        // time. A row falls in exactly one of the two unless dead is NULL, which matches neither.
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "dead > " + time, null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }

    public final ArrayList getExpiredEvents(long time) {
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "dead <= " + time, null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }    public final Reminder getNextEvent(long time) {
        // Returns the earliest event whose dead is at or after time, by ordering on dead and
        // taking the first valid row; null when none exists.
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "dead >= " + time, null, null, null, "dead");
        Reminder event = firstEvent(c);
        c.close();
        return event;
    }

    public final ArrayList getNotifyingEvents() {
        // Selects only top-level events, meaning scope_id below 1 or NULL, whose notification is
        // stored as 1.
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "(scope_id < 1 OR scope_id IS NULL) AND notification = 1", null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }    public final List getAllEvents() {
        // Stores the full list in AppConstants.eventList and returns it through
        // AppConstants.getEventList().
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, null, null, null, null, null);
        AppConstants.eventList = readEvents(c, false);
        c.close();
        return AppConstants.getEventList();
    }    public final Reminder findEvent(Integer eventId) {
        // An id below 1 can never map to a Reminder, so null is returned without a query.
        if (eventId == null || eventId < 1) return null;
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "id='" + eventId + "'", null, null, null, null);
        Reminder event = firstEvent(c);
        c.close();
        return event;
    }

    public final ArrayList getEventsByGroup(int groupId) {
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, QueryFormat.concatWithInt("group_id='", groupId, "'"), null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }

    /**
     * Applies the same active/expired split as getActiveEvents and getExpiredEvents, limited to
     * one group.
     */
    public final ArrayList getActiveEventsByGroup(int groupId, long time) {
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "group_id = " + groupId + " AND dead > " + time, null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }

    public final ArrayList getExpiredEventsByGroup(int groupId, long time) {
        SQLiteDatabase db = this.database;
        Cursor c = db.query("Event", this.eventColumns, "group_id = " + groupId + " AND dead <= " + time, null, null, null, null);
        ArrayList result = readEvents(c, false);
        c.close();
        return result;
    }    public final void updateEvent(Reminder event) {
        // Does nothing for a null event or one without a recordId. Uses the same reg and dead
        // rules as insertEvent, except that now is not truncated before the comparison; both
        // values are truncated afterwards. registered is not written, so it keeps its insert-time
        // value.
        if (event == null) return;

        Integer recId = event.recordId;
        if (recId == null) return;

        long now = new Date().getTime();
        Long reg = event.lastTime;
        long regVal = reg != null ? reg : now;

        Long dead = event.nextRun;
        long deadVal = dead != null ? dead : now;

        if (deadVal < regVal || regVal > now) {
            regVal = now;
        }

        deadVal = (deadVal / 1000L) * 1000L;
        regVal = (regVal / 1000L) * 1000L;

        SQLiteDatabase db = this.database;
        String[] columns = new String[]{"id", "event_id", "time_before_event"};
        boolean notification = false;
        Integer eventId = event.recordId;

        // The notification column comes from whether NotificationTable has any row for this event,
        // not from event.notification. Example: an event with notification true but no such rows
        // is saved with NULL. Ids below 1 skip the lookup and also store NULL.
        if (eventId >= 1) {
            Cursor c = db.query("NotificationTable", columns, QueryFormat.concatWithInt("event_id='", eventId, "'"), null, null, null, null);
            if (c.getCount() > 0) notification = true;
            c.close();
        }

        ContentValues values = new ContentValues();
        values.put("backgr", event.color);
        values.put("dead", deadVal);
        values.put("group_id", event.groupId);
        values.put("reg", regVal);
        values.put("rep_day", event.repeatDays);
        values.put("rep_hour", event.repeatHours);
        values.put("rep_month", event.repeatMonths);
        values.put("rep_year", event.repeatYears);
        values.put("text", event.note != null ? event.note.trim() : null);
        values.put("title", event.title != null ? event.title.trim() : null);
        values.put("save_past", event.savePast ? 1 : null);
        values.put("time", event.time);
        values.put("scope_id", event.scope);
        values.put("notification", notification ? 1 : null);
        values.put("sound_id", event.soundId);

        String where = "id=" + event.recordId;
        this.database.update("Event", values, where, null);
    }}
