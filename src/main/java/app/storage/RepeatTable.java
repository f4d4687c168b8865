/*
 * Stores Repeat rows in SQLite, each tied to an event by event_id, and reads them back by id, by
 * event or in full. Deleting an event's repeats also removes their RepeatParam rows, which are
 * keyed by repeat_id. The same fields also serve as the slots of a CrashSession builder: the
 * ReportSession constructor loads them from a session, and build checks the required ones and
 * casts each slot back to its session type. The constructor used decides which role works, because
 * the table methods cast database to SQLiteDatabase and columns to String[], while build casts the
 * same fields to session types.
 */
package app.storage;

import app.text.QueryFormat;

import crashreport.CrashSession;
import crashreport.ReportSession;
import crashreport.SessionApp;
import crashreport.SessionDevice;
import crashreport.SessionEvents;
import crashreport.SessionOs;
import crashreport.SessionUser;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.listeners.AppConstants;
import app.model2.Repeat;

// Besides the Repeat table, this class also serves as the builder of a crash report session.
public final class RepeatTable {

    public String tableName;
    public String idColumn;
    public String eventIdColumn;
    public Object kindColumn;
    public Object timeColumn;
    public Object startFromColumn;
    public Object stopInColumn;
    public Object yearsColumn;
    public Object monthesColumn;
    public Object createSql;

    /**
     * Holds either the SQLiteDatabase used by the table methods or the session's startedAt Long
     * used by build.
     */
    public Object database;
    /**
     * Holds either the String[] query projection or the session's generatorType Integer.
     */
    public Serializable columns;

    public RepeatTable() {
    }

    /**
     * Copies each session property into the slot that build passes back to the CrashSession
     * constructor in the same position. A ReportSession that is not a CrashSession throws
     * ClassCastException here.
     */
    public RepeatTable(ReportSession session) {
        CrashSession crashSession = (CrashSession) session;
        tableName = crashSession.generator;
        idColumn = crashSession.identifier;
        eventIdColumn = crashSession.appQualitySessionId;
        database = crashSession.startedAt;
        kindColumn = crashSession.endedAt;
        timeColumn = crashSession.crashed;
        startFromColumn = crashSession.app;
        stopInColumn = crashSession.user;
        yearsColumn = crashSession.os;
        monthesColumn = crashSession.device;
        createSql = crashSession.events;
        columns = crashSession.generatorType;
    }

    public RepeatTable(SQLiteDatabase database) {
        tableName = "Repeat";
        idColumn = "id";
        eventIdColumn = "event_id";
        kindColumn = "kind";
        timeColumn = "time";
        startFromColumn = "start_from";
        stopInColumn = "stop_in";
        yearsColumn = "years";
        monthesColumn = "monthes";

        // The DDL is only held in this field; nothing in this class executes it. Its column order
        // differs from the projection below.
        createSql = "create table Repeat ( id integer primary key autoincrement, event_id integer, " +
                "kind integer, start_from integer, " +
                "stop_in integer, years integer, monthes integer, " +
                "time integer )";
        // Reads go through this projection, so its order is the one readRepeat depends on: time
        // sits at index 2 and kind at index 3.
        columns = new String[]{"id", "event_id", "time", "kind", "start_from", "stop_in", "years", "monthes"};

        this.database = database;
    }

    /**
     * Only id, event_id and kind must be present. time, start_from, stop_in, years and monthes may
     * be null and are copied as null. A value that fails to parse, for example "1.5" in an integer
     * column, throws inside the try, so the whole row comes back null after the stack trace is
     * printed.
     */
    public static Repeat readRepeat(Cursor c) {

        try {
            Integer id = c.getString(0) == null || c.getString(0).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(0));
            Integer eventId = c.getString(1) == null || c.getString(1).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(1));
            // Index 2 is time, the interval. The rest map by position: start_from to startFrom,
            // stop_in to stopIn, years to years and monthes to months, which is the same pairing
            // insertRepeat writes.
            Long interval = c.getString(2) == null || c.getString(2).equalsIgnoreCase("null") ?
                    null :
                    Long.parseLong(c.getString(2));
            Integer kind = c.getString(3) == null || c.getString(3).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(3));
            Long startFrom = c.getString(4) == null || c.getString(4).equalsIgnoreCase("null") ?
                    null :
                    Long.parseLong(c.getString(4));
            Long stopIn = c.getString(5) == null || c.getString(5).equalsIgnoreCase("null") ?
                    null :
                    Long.parseLong(c.getString(5));
            Integer years = c.getString(6) == null || c.getString(6).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(6));
            Integer months = c.getString(7) == null || c.getString(7).equalsIgnoreCase("null") ?
                    null :
                    Integer.parseInt(c.getString(7));

            if (id == null || eventId == null || kind == null) {
                return null;
            }

            Repeat eventEntry = new Repeat();

            eventEntry.id = id;
            eventEntry.eventId = eventId;
            eventEntry.interval = interval;
            eventEntry.kind = kind;
            eventEntry.startFrom = startFrom;
            eventEntry.stopIn = stopIn;
            eventEntry.years = years;
            eventEntry.months = months;

            return eventEntry;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails. It
     * returns 0 when the entry is null or when its eventId or kind is below 1, and in that case
     * nothing is written.
     */
    public final long insertRepeat(Repeat eventEntry) {
        if (eventEntry == null) {
            return 0;
        }

        long id = 0;

        if (eventEntry.eventId >= 1 && eventEntry.kind >= 1) {
            ContentValues values = new ContentValues();

            values.put("event_id", eventEntry.eventId);
            // The interval goes into the time column, which readRepeat reads back at index 2.
            values.put("time", eventEntry.interval);
            values.put("kind", eventEntry.kind);
            values.put("start_from", eventEntry.startFrom);
            values.put("stop_in", eventEntry.stopIn);
            values.put("years", eventEntry.years);
            values.put("monthes", eventEntry.months);

            id = ((SQLiteDatabase) this.database).insert("Repeat", null, values);
        }

        return id;
    }

    /**
     * Collects the name of every missing required slot before throwing, so one exception lists all
     * of them. For example, with generator and generatorType unset the message is "Missing
     * required properties: generator generatorType". appQualitySessionId, endedAt, user, os,
     * device and events may stay null.
     */
    public CrashSession build() {
        String missing = tableName == null ? " generator" : "";
        if (idColumn == null) {
            missing += " identifier";
        }
        // The cast only reinterprets the slot for the null test. A slot holding another type
        // throws ClassCastException here instead of counting as missing.
        if ((Long) database == null) {
            missing += " startedAt";
        }
        if ((Boolean) timeColumn == null) {
            missing += " crashed";
        }
        if ((SessionApp) startFromColumn == null) {
            missing += " app";
        }
        if ((Integer) columns == null) {
            missing += " generatorType";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new CrashSession(
                this.tableName,
                this.idColumn,
                this.eventIdColumn,
                (Long) this.database,
                (Long) this.kindColumn,
                (Boolean) this.timeColumn,
                (SessionApp) this.startFromColumn,
                (SessionUser) this.stopInColumn,
                (SessionOs) this.yearsColumn,
                (SessionDevice) this.monthesColumn,
                (SessionEvents) this.createSql,
                (Integer) this.columns);
    }

    /**
     * Reads only the first row the query returns. It gives null when no row matches or that row
     * cannot be parsed. The selection is built by QueryFormat.concatWithInt from "id='", the id
     * and "'".
     */
    public final Repeat findRepeat(int repeatId) {
        Cursor c = ((SQLiteDatabase) this.database).query("Repeat", (String[]) this.columns, QueryFormat.concatWithInt("id='", repeatId, "'"), null, null, null, null);

        Repeat eventEntry = null;

        if (c.moveToNext()) {
            eventEntry = readRepeat(c);
        }

        c.close();

        return eventEntry;
    }

    /**
     * Unparseable rows are skipped. The list is stored in AppConstants.repeatList, and the caller
     * gets what AppConstants.getRepeatList() returns, not the local list directly.
     */
    public final List findAllRepeats() {
        Cursor c = ((SQLiteDatabase) this.database).query("Repeat", (String[]) this.columns, null, null, null, null, null);

        ArrayList eventEntries = new ArrayList();

        while (c.moveToNext()) {
            Repeat eventEntry = readRepeat(c);

            if (eventEntry != null) {
                eventEntries.add(eventEntry);
            }
        }

        AppConstants.repeatList = eventEntries;

        c.close();

        return AppConstants.getRepeatList();
    }

    /**
     * Returns null only for a null eventId. Otherwise it returns a list, empty when no row
     * matches, that leaves out the rows readRepeat rejects. The id is concatenated into a quoted
     * selection, and no selection arguments are passed.
     */
    public final ArrayList findRepeatsByEvent(Integer eventId) {
        if (eventId == null) {
            return null;
        }

        Cursor c = ((SQLiteDatabase) this.database).query("Repeat", (String[]) this.columns, "event_id='" + eventId + "'", null, null, null, null);

        ArrayList eventEntries = new ArrayList();

        while (c.moveToNext()) {
            Repeat eventEntry = readRepeat(c);

            if (eventEntry != null) {
                eventEntries.add(eventEntry);
            }
        }

        c.close();

        return eventEntries;
    }

    /**
     * Deletes nothing for a null id or for an event with no readable repeats. Rows that readRepeat
     * rejects are not in the list, so their Repeat and RepeatParam rows stay in the database.
     */
    public final void deleteRepeatsByEvent(Integer eventId) {
        if (eventId == null) {
            return;
        }

        ArrayList repeats = findRepeatsByEvent(eventId);

        if (repeats == null || repeats.size() == 0) {
            return;
        }

        // For each repeat, its RepeatParam rows are removed by repeat_id before the Repeat row
        // itself, so no parameter rows remain for a deleted repeat.
        for (Repeat item : (ArrayList<Repeat>) repeats) {
            if (item == null) {
                continue;
            }

            ((SQLiteDatabase) this.database).delete("RepeatParam", "repeat_id='" + item.id + "'", null);
            ((SQLiteDatabase) this.database).delete("Repeat", "id='" + item.id + "'", null);
        }
    }
}
