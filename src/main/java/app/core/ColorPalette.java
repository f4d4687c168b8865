/*
 * Gathers several separate helpers behind one class whose single target field takes a different
 * role depending on the constructor used. Static helpers create the backup folder, find reminders
 * and repeats in lists, and turn a palette index and a transparency percent into an ARGB color.
 * Instance methods cast target to the type each one needs: a protobuf CodedOutputStream for the
 * write methods, a cascading menu popup for hover delays, measurement services for events and
 * listeners, a content config loader, and a ComponentRegistry for reminder scheduling. In the
 * scheduling path, sendDueNotifications builds each reminder's times through buildRepeatSchedule
 * and generateOccurrences and shows the markers that fell due. It then passes those times to
 * updateNextOccurrence, which stores past copies, moves nextRun forward and searches back for
 * lastTime.
 */
package app.core;

import app.text.QueryFormat;

import installer.DeviceInfo;

import data.Tasks;
import app.database.DatabaseSession;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.datastore.preferences.protobuf.Internal;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.google.android.gms.internal.measurement.ImmutableList;
import com.google.android.gms.internal.measurement.ObjectTask;
import com.google.android.gms.internal.measurement.NamedBundleTask;
import com.google.android.gms.internal.measurement.EventListenerWrapper;
import com.google.android.gms.internal.measurement.MeasurementSdk;
import com.google.android.gms.internal.measurement.ContentConfigLoader;

import countdown.events.AProperty;
import countdown.events.TimeAlarmNotification;

import page.CascadingMenuInfo;
import page.CascadingMenuPopup;
import page.DispatchTask;

import androidx.collection.ArrayMap;
import androidx.core.provider.FontsContractCompat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;

import select.StyleExtractor;

import analytics.AppMeasurementImpl;
import analytics.AppService;
import events.EventReceiver;
import analytics.MeasurementLogger;

import app.storage.EventDao;
import app.storage.RepeatParamTable;
import app.storage.RepeatTable;

import app.task.Task;

import app.task.SuccessContinuation;

import app.model2.Repeat;
import app.model2.Reminder;
import app.model2.RepeatParam;
import app.model2.TimeMarker;

import app.env.ReminderComparator;
import app.env.ComponentRegistry;

import app.service.ServiceRegistry;


import app.ui2.EventRow;

import inject.ValueProvider;

import android.view.GestureDetector.OnGestureListener;

import app.crashlytics.CrashlyticsHandler;

import callback.Provider;

import result.ResultListener;

import app.filter.BlockList;

/**
 * Each instance keeps one object in target, and every instance method casts it to the type that
 * method needs. An instance therefore works only through the methods that match how it was built;
 * a target of another type throws ClassCastException at the cast.
 */
public final class ColorPalette implements MenuItemHoverListener, StyleExtractor, ResultListener, EventReceiver, Provider, SuccessContinuation {
    public static volatile ColorPalette instance;
    /**
     * Set by every constructor except the int one when kind is 14 or 16, which leaves it null. The
     * scheduling methods test target == null and return null or false in that case.
     */
    public Object target;

    /**
     * kind 14 and kind 16 both leave target null; every other value gives an empty HashSet for
     * getUnmodifiableSet to lock and wrap.
     */
    public ColorPalette(int kind) {
        if (kind != 14)
        {
            if (kind != 16)
            {
                target = new HashSet();
            }
            return;
        }
    }

    // The media-scanner connection of the last backup file (MediaScanCallback kind 2).
    public MediaScannerConnection scanner;

    /**
     * Returns true on every path, whether the folder already existed or was only requested through
     * mkdirs, whose result is not read. With scoped storage the folder is the storage path plus
     * /Backup; otherwise it is root/CountdownCalendar/Backup.
     */
    public static boolean ensureBackupDir(AProperty env)
    {
        File file;
        if (TimeHelper.isScopedStorageAvailable())
        {
            String path = QueryFormat.concat(TimeHelper.getStoragePath(env), "/Backup");
            file = new File(path);
            if (file.exists())
            {
                return true;
            }
        }
        else
        {
            // A storage type equal to 0 puts root on external storage; any other value keeps the
            // backup inside the app's private files directory.
            String root = (Integer.valueOf(DeviceInfo.getStorageType()).equals(Integer.valueOf(0))
                    ? Environment.getExternalStorageDirectory() : env.getFilesDir()).toString();
            int mode = AppConstants.languageCode;
            String appPath = root + "/CountdownCalendar";
            File appDir = new File(appPath);
            if (!appDir.exists())
            {
                appDir.mkdirs();
            }
            String backupPath = QueryFormat.concat(root, "/CountdownCalendar/Backup");
            file = new File(backupPath);
            if (file.exists())
            {
                return true;
            }
        }
        // Reached only when the Backup folder did not exist in the chosen branch; mkdirs also
        // creates any missing parent folders.
        file.mkdirs();
        return true;
    }

    /**
     * Linear scan returning the first reminder whose recordId equals recordId by value, so two
     * boxed ids holding the same number match. Null elements are skipped, and a null id, a null
     * list or no match gives null.
     */
    public static Reminder findEventById(Integer recordId, List reminders)
    {
        if (recordId != null && reminders != null)
        {
            for (Reminder reminder : (List<Reminder>) reminders)
            {
                if (reminder != null && reminder.recordId.equals(recordId))
                {
                    return reminder;
                }
            }
        }
        return null;
    }

    /**
     * Returns the palette color whose index is colorIndex, falling back to entry 1 when none
     * matches. transparency is a percent: 0 gives an opaque color, and other values are clamped to
     * 0..100 and rounded down to 5-point steps.
     */
    public static int colorWithAlpha(int colorIndex, int transparency) {
        int[] colors = QueryFormat.colorPositions();
        int position;
        position = 1;

        // Takes the first palette position whose asIndex equals colorIndex; later positions with
        // the same index are never reached.
        for(int idx : colors) {
            if(QueryFormat.asIndex(idx) == colorIndex) {
                position = idx;
                break;
            }
        }

        // Only exactly 0 builds the color from the three channel getters with no alpha string,
        // which gives an opaque color.
        if(transparency == 0)
            return Color.rgb(QueryFormat.blue(position), QueryFormat.green(position), QueryFormat.red(position));

        // A negative transparency reaches here after the transparency == 0 check, so it takes the
        // hex path with alpha FF.
        if(transparency < 0)
            transparency = 0;

        // Anything above 100 collapses to the fully transparent 00 step.
        if(transparency > 100)
            transparency = 100;

        String alpha = "";

        // Each 5 points lowers alpha by about 13 of 255. For example, transparency = 50 gives 80 hex
        // (128, about half opaque) and transparency = 100 gives 00, fully transparent.
        if(transparency < 5)
            alpha = "FF";
        else if(transparency < 10)
            alpha = "F2";
        else if(transparency < 15)
            alpha = "E6";
        else if(transparency < 20)
            alpha = "D9";
        else if(transparency < 25)
            alpha = "CC";
        else if(transparency < 30)
            alpha = "BF";
        else if(transparency < 35)
            alpha = "B3";
        else if(transparency < 40)
            alpha = "A6";
        else if(transparency < 45)
            alpha = "99";
        else if(transparency < 50)
            alpha = "8C";
        else if(transparency < 55)
            alpha = "80";
        else if(transparency < 60)
            alpha = "73";
        else if(transparency < 65)
            alpha = "66";
        else if(transparency < 70)
            alpha = "59";
        else if(transparency < 75)
            alpha = "4D";
        else if(transparency < 80)
            alpha = "40";
        else if(transparency < 85)
            alpha = "33";
        else if(transparency < 90)
            alpha = "26";
        else if(transparency < 95)
            alpha = "1A";
        else if(transparency < 100)
            alpha = "0D";
        else
            alpha = "00";

        // parseColor reads the #AARRGGBB form, so colorHex(position) has to yield six hex digits;
        // for example alpha 80 with hex 3366CC gives #803366CC, about half transparent.
        return Color.parseColor("#" + alpha + QueryFormat.colorHex(position));
    }

    /**
     * Sorts the caller's list in place and returns only the leading run of items with notification set,
     * stopping at the first without it. Null in gives null.
     */
    public static ArrayList takeLeadingActive(ArrayList list) {
        // A null list gives null rather than an empty list, so callers have to tell the two apart.
        if(list == null)
            return null;

        // Which items form the leading run depends only on the order ReminderComparator(1)
        // produces, and that order is left in the caller's list.
        Collections.sort(list, new ReminderComparator(1));
        ArrayList items = new ArrayList();

        for(Reminder item : (ArrayList<Reminder>) list) {
            if(!item.notification)
                break;
            items.add(item);
        }

        return items;
    }

    /**
     * Sorts the caller's list in place with ReminderComparator(0) and returns the leading run of
     * reminders whose scope is null or not positive. It stops at the first reminder with scope >
     * 0, which is how updateNextOccurrence marks stored past copies. Null in gives null.
     */
    public static ArrayList takeLeadingPending(List list) {
        if(list == null)
            return null;

        Collections.sort(list, new ReminderComparator(0));
        ArrayList items = new ArrayList();

        for(Reminder item : (List<Reminder>) list) {
            if(item.scope != null && item.scope > 0)
                break;

            items.add(item);
        }

        return items;
    }

    /**
     * True when any non-null Repeat in the list has eventId equal to id; a null list gives false.
     * Only eventId is compared, never the repeat's own id.
     */
    public static boolean containsRepeatId(int id, List list) {
        if(list == null)
            return false;

        for(Repeat item : (List<Repeat>) list) {
            if(item != null && item.eventId == id)
                return true;
        }

        return false;
    }

    /**
     * A null ruleCount leaves the row's current background. Otherwise the value is used as a
     * palette index with transparency 0, so the row always gets an opaque color.
     */
    public static void applyBackgroundColor(EventRow row, Integer ruleCount) {
        if(ruleCount != null) {
            int color = colorWithAlpha(ruleCount, 0);
            row.setBackgroundColor(color);
        }
    }

    /**
     * The write methods below map Schema writes onto the CodedOutputStream held in target. Each
     * one keeps the field number and chooses the wire encoding for its type.
     */
    public final void writeFixed32(int fieldNumber, int value)
            throws IOException
    {
        ((CodedOutputStream)target).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value)
            throws IOException
    {
        ((CodedOutputStream)target).writeFixed64(fieldNumber, value);
    }

    /**
     * Floats go out as their raw IEEE-754 bits in a fixed 32-bit field, for example 1.0f as
     * 0x3F800000, so NaN bit patterns are kept unchanged.
     */
    public final void writeFloat(int fieldNumber, float value)
            throws IOException
    {
        CodedOutputStream output = (CodedOutputStream)target;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * Groups have no length prefix, so the end tag carrying the same fieldNumber is what tells a
     * reader the body is over; the end tag must follow the body.
     */
    public final void writeGroup(int fieldNumber, Schema schema, Object obj)
            throws IOException
    {
        CodedOutputStream output = (CodedOutputStream)target;
        MessageLite message = (MessageLite)obj;
        // start group tag, group body, end group tag
        output.writeTag(fieldNumber, 3);
        // output.wrapper is this adapter when it was built with the CodedOutputStream constructor, so
        // the group's fields go through these same methods.
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value)
            throws IOException
    {
        ((CodedOutputStream)target).writeInt32(fieldNumber, value);
    }

    /**
     * int64 and uint64 share one varint encoding of the 64-bit two's-complement value, so -1 also
     * takes ten bytes here.
     */
    public final void writeInt64(int fieldNumber, long value)
            throws IOException
    {
        ((CodedOutputStream)target).writeUInt64(fieldNumber, value);
    }

    /**
     * Nested messages are length-delimited; schema is passed on so the stream can size the message
     * and write its fields.
     */
    public final void writeMessage(int fieldNumber, Schema schema, Object obj)
            throws IOException
    {
        ((CodedOutputStream)target).writeMessage(fieldNumber, (MessageLite)obj, schema);
    }

    /**
     * sfixed32 and fixed32 put the same four little-endian bytes on the wire, so the signed value
     * is written as it is.
     */
    public final void writeSFixed32(int fieldNumber, int value)
            throws IOException
    {
        ((CodedOutputStream)target).writeFixed32(fieldNumber, value);
    }

    /**
     * As with sfixed32, the eight bytes of the signed value are written unchanged.
     */
    public final void writeSFixed64(int fieldNumber, long value)
            throws IOException
    {
        ((CodedOutputStream)target).writeFixed64(fieldNumber, value);
    }

    /**
     * Small magnitudes map to small varints: 0 gives 0, -1 gives 1, 1 gives 2 and -2 gives 3,
     * because value >> 31 is all ones for negatives and flips the shifted bits.
     */
    public final void writeSInt32(int fieldNumber, int value)
            throws IOException
    {
        // zigzag encoding
        ((CodedOutputStream)target).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
    }

    /**
     * Same mapping on 64 bits, with the sign spread by >> 63; for example -3 becomes 5.
     */
    public final void writeSInt64(int fieldNumber, long value)
            throws IOException
    {
        // zigzag encoding
        ((CodedOutputStream)target).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeUInt32(int fieldNumber, int value)
            throws IOException
    {
        ((CodedOutputStream)target).writeUInt32(fieldNumber, value);
    }

    public final void writeUInt64(int fieldNumber, long value)
            throws IOException
    {
        ((CodedOutputStream)target).writeUInt64(fieldNumber, value);
    }

    /**
     * Queries the loader's uri for its fixed column list and builds a map from column 0 to column
     * 1 of each row, so a repeated key keeps the value of its last row. A null cursor or zero rows
     * gives an immutable empty map, so callers must not add to the result.
     */
    public final Object loadValues()
    {
        ContentConfigLoader loader = (ContentConfigLoader)target;
        // Null selection, selection arguments and sort order read every row in the provider's
        // default order.
        Cursor cursor = loader.resolver.query(loader.uri, ContentConfigLoader.columns, null, null, null);
        if(cursor == null)
            return Collections.emptyMap();

        Map map;
        try {
            int count = cursor.getCount();
            if (count == 0)
                return Collections.emptyMap();

            // More than 256 rows get a HashMap sized to count with load factor 1.0, so it does not
            // resize while it fills. Smaller results use the more compact ArrayMap; for example 10
            // rows give ArrayMap(10).
            map = ((count > 256) ? new HashMap(count, 1.0F) : new ArrayMap(count));

            while(cursor.moveToNext())
                map.put(cursor.getString(0), cursor.getString(1));
        } finally {
            // The finally block closes the cursor on the early empty return and on any exception
            // thrown while rows are read.
            cursor.close();
        }

        return map;
    }

    @Override
    public final void onAnalyticsEvent(String name, Bundle bundle) {
        // A null or empty name is never dispatched. The error is logged only when a measurement
        // instance exists; otherwise the event is dropped without a trace.
        if(TextUtils.isEmpty(name)) {
            // The logger is checked through requireLogger before its error channel is used.
            AppMeasurementImpl measurement = ((AppService)target).measurement;
            if(measurement != null) {
                MeasurementLogger logger = measurement.logger;
                AppMeasurementImpl.requireLogger(logger);
                logger.errors.error("_err", "AppId not known when logging event");
            }
        }
        else
            ((AppService)target).getExecutor().execute(new DispatchTask(this, name, bundle));
    }

    /**
     * Cancels everything pending on the handler, then schedules a DispatchTask for the entry after
     * menu (null when menu is last) to run 200 ms from now. menu is matched by identity, and an
     * unknown menu leaves nothing scheduled.
     */
    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        CascadingMenuPopup host = (CascadingMenuPopup)target;
        // A null token removes all callbacks and messages, not only those for menu.
        host.handler.removeCallbacksAndMessages(null);
        // Scans entries in order and stops at the first whose menu is the same object as menu.
        int count = host.entries.size();
        int idx = -1;
        int position = 0;
        while(position < count) {
            if(menu == ((CascadingMenuInfo)host.entries.get(position)).menu) {
                idx = position;
                break;
            }
            ++position;
        }

        if(idx == -1)
            return;

        // For example, with three entries and menu at index 1, the task gets entry 2; with menu at
        // index 2 the index runs past the end and the task gets null.
        ++idx;
        CascadingMenuInfo entry = null;

        if(idx < host.entries.size())
            entry = (CascadingMenuInfo)host.entries.get(idx);

        DispatchTask task = new DispatchTask(this, entry, item, menu, 0);
        // uptimeMillis is the clock that postAtTime uses, so the 200 ms delay ignores wall-clock
        // changes and does not advance during deep sleep.
        long uptime = SystemClock.uptimeMillis();
        uptime += 200L;
        // Posting with menu as the token lets onItemHoverExit cancel just this task.
        host.handler.postAtTime(task, menu, uptime);
    }

    /**
     * Cancels only what was posted with menu as its token, such as the pending task from
     * onItemHoverEnter, and leaves other menus' posts in place.
     */
    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem item) {
        ((CascadingMenuPopup)target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Forwards a logged bundle as event _ae from origin clx unless that origin or event is in
     * BlockList, or the bundle holds any blocked parameter key. The caller's own bundle gets _r =
     * 1 before it is posted, so the caller sees that change too.
     */
    @Override
    public final void onEventLogged(Bundle bundle) {
        ServiceRegistry registry = (ServiceRegistry)target;
        if(!BlockList.blockedOrigins.contains("clx")) {
            int blocked = 0;
            if(BlockList.blockedEvents.contains("_ae"))
                blocked = 1;
            else {
                ImmutableList params = BlockList.blockedParams;
                int size = params.size;
                // One matching key is enough to block the whole event.
                for(int i = 0; i < size; i++) {
                    if(bundle.containsKey((String)params.get(i))) {
                        blocked = 1;
                        break;
                    }
                }
            }

            if(blocked == 0) {
                bundle.putLong("_r", 1L);
                // The MeasurementSdk is reached through the registry's context, whose target holds
                // it, and it receives the NamedBundleTask through post.
                MeasurementSdk wire = (MeasurementSdk)registry.context.target;
                wire.post(new NamedBundleTask(wire, "clx", "_ae", bundle));
            }
        }
    }

    /**
     * Supplies the package name of the Context taken from the ValueProvider in target. A null name
     * throws NullPointerException with the provider message instead of returning null.
     */
    @Override
    public final Object get() {
        Object packageName = ((Context)((ValueProvider)target).get()).getPackageName();
        if(packageName != null)
            return packageName;

        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Looks up the reminder's repeat rule and its params, taking them from the given lists when
     * these are non-empty and from the database otherwise. It then expands nextRun into a schedule
     * with generateOccurrences. It returns null for a missing reminder or nextRun, a recordId
     * below 1, a null target, or a repeat whose id or kind is below 1.
     */
    public final ArrayList buildRepeatSchedule(DatabaseSession session, Context context, Reminder reminder, List repeats, List params) {
        if(reminder == null || reminder.nextRun == null)
            return null;
        Integer recordId = reminder.recordId;
        if(recordId == null || recordId < 1 || target == null)
            return null;

        Repeat repeat;
        // A non-empty repeats list is searched on its own; the table is queried only when the list
        // is null or empty.
        if(repeats != null && repeats.size() > 0)
            repeat = ((ComponentRegistry)target).getHistoryBuffers().findRepeat(reminder.recordId, repeats);
        else {
            RepeatTable repeatTable = session.getRepeatTable();
            int eventId = reminder.recordId;
            if(eventId < 0)
                repeat = null;
            else {
                // Selects from table Repeat with a where clause built from the int, such as
                // event_id='42'. Only the first row read is used when several rows match.
                Cursor cursor = ((SQLiteDatabase)repeatTable.database).query("Repeat", (String[])repeatTable.columns,
                        QueryFormat.concatWithInt("event_id='", eventId, "'"), null, null, null, null);
                repeat = cursor.moveToNext() ? RepeatTable.readRepeat(cursor) : null;
                cursor.close();
            }
        }
        // A repeat with a non-positive id or kind counts as no rule, so the reminder gets no
        // schedule.
        if(repeat == null || repeat.id < 1 || repeat.kind < 1)
            return null;

        ArrayList repeatParams;
        if(params != null && params.size() > 0)
            repeatParams = ((ComponentRegistry)target).getArchiveBuffers().findRepeats(repeat.id, params);
        else {
            RepeatParamTable paramTable = session.getRepeatParamTable();
            int repeatId = repeat.id;
            // Reads every RepeatParam row whose where clause matches repeat_id='<repeat.id>'. Rows
            // that readRepeatParam turns into null are left out.
            Cursor cursor = ((SQLiteDatabase)paramTable.database).query("RepeatParam", (String[])paramTable.columns,
                    QueryFormat.concatWithInt("repeat_id='", repeatId, "'"), null, null, null, null);
            repeatParams = new ArrayList();
            while(cursor.moveToNext()) {
                RepeatParam param = RepeatParamTable.readRepeatParam(cursor);
                if(param != null)
                    repeatParams.add(param);
            }
            cursor.close();
        }
        // The schedule starts at reminder.nextRun, not at the current time.
        return generateOccurrences(context, reminder.nextRun, repeat, repeatParams);
    }

    /**
     * Ignores result and always completes with TRUE, so a chained continuation sees success
     * whatever the earlier task produced.
     */
    @Override
    public final Task then(Object result) {
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * The font arrives as the argument; target plays no part in these two style lookups.
     */
    @Override
    public final int getWeight(Object font) {
        return ((FontsContractCompat.FontInfo) font).getWeight();
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontsContractCompat.FontInfo) font).isItalic();
    }

    /**
     * Returns ms followed by later repeat times, ending with the first one after the current time.
     * Kinds 1 and 2 step by interval and filter by weekday, 3 steps by months, 4 by years,
     * and 5 by any of the three together. Returns null when an input is missing, the step
     * for the kind is unset, no weekday or month is selected, or a search limit is hit.
     */
    public final ArrayList generateOccurrences(Context context, Long ms, Repeat eventEntry, ArrayList params) {
        // A null target returns null because the weekday and month selection is read through the
        // ComponentRegistry held there.
        if(context == null || ms == null || eventEntry == null || target == null)
            return null;

        // the step belonging to the repeat kind must be set
        int kind = eventEntry.kind;
        if(kind == 1 || kind == 2)
        {
            if(eventEntry.interval == null || eventEntry.interval < 1L)
                return null;
        }
        else if(kind == 3)
        {
            if(eventEntry.months == null || eventEntry.months < 1)
                return null;
        }
        else if(kind == 4)
        {
            if(eventEntry.years == null || eventEntry.years < 1)
                return null;
        }
        else if(kind == 5)
        {
            // Kind 5 needs at least one of its three steps; for example years 1 with months and
            // interval unset passes.
            if((eventEntry.years == null || eventEntry.years < 1) && (eventEntry.months == null || eventEntry.months < 1)
                    && (eventEntry.interval == null || eventEntry.interval < 1L))
                return null;
        }

        // Selections come from params through the archive buffers. contains(1, d) for d from 1 to
        // 7 fills weekdays[d-1], and contains(2, u) for u from 8 to 19 fills months[u-8]. Kinds 4
        // and 5 use no selection and leave both arrays null.
        boolean[] months = null;
        boolean[] weekdays = null;
        kind = eventEntry.kind;
        if(kind == 1 || kind == 2)
        {
            // A null params list counts as no selection and returns null; it does not allow every
            // day.
            if(params == null)
                return null;
            weekdays = new boolean[7];
            int[] days = {1, 2, 3, 4, 5, 6, 7};
            boolean found = false;
            for(int index = 0; index < 7; index++)
                if(((ComponentRegistry)target).getArchiveBuffers().contains(1, days[index], params))
                {
                    weekdays[index] = true;
                    found = true;
                }
            // At least one weekday has to be selected; otherwise no candidate could ever be
            // accepted.
            if(!found)
                return null;
        }
        else if(kind == 3)
        {
            if(params == null)
                return null;
            months = new boolean[12];
            int[] units = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
            boolean found = false;
            for(int index = 0; index < 12; index++)
                if(((ComponentRegistry)target).getArchiveBuffers().contains(2, units[index], params))
                {
                    months[index] = true;
                    found = true;
                }
            if(!found)
                return null;
        }

        // The start time is always the first element, even when it already lies after now.
        ArrayList occurrences = new ArrayList();
        occurrences.add(ms);
        kind = eventEntry.kind;
        // Kinds 1, 2 and 5 skip this block and share the stepping loop below.
        if(kind != 1 && kind != 2)
        {
            if(kind == 3)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(ms);
                // now is read once, so the end point stays fixed while the loop steps.
                long now = new Date().getTime();
                while(true)
                {
                    // the attempt counter restarts after every selected month
                    int attempts = 0;
                    while(true)
                    {
                        if(attempts++ > 500)
                            return null;
                        // Adding months clamps the day, e.g. 31 January plus one
                        // month gives the last day of February, and later steps continue from that
                        // shorter day.
                        calendar.add(Calendar.MONTH, eventEntry.months);
                        // Calendar.MONTH is 0 for January, so months[m] tests the month the step
                        // landed in. For example, with a start on the 15th of March, step 1 and
                        // January and July selected, April, May and June are passed over and July
                        // is added.
                        int month = calendar.get(Calendar.MONTH);
                        if(month == 0 && months[0] || month == 1 && months[1] || month == 2 && months[2] || month == 3 && months[3]
                                || month == 4 && months[4] || month == 5 && months[5] || month == 6 && months[6] || month == 7 && months[7]
                                || month == 8 && months[8] || month == 9 && months[9] || month == 10 && months[10]
                                || month == 11 && months[11])
                        {
                            occurrences.add(Long.valueOf(calendar.getTimeInMillis()));
                            // A matching month at or before now stays in the list and stepping
                            // continues from it; the first match after now ends the search.
                            if(calendar.getTimeInMillis() > now)
                                return occurrences;
                            break;
                        }
                    }
                }
            }
            // The kind 3 block always returns from inside its loop, so only kind 4 or a later kind
            // reaches here.
            if(kind == 4)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(ms);
                long now = new Date().getTime();
                do
                {
                    // The do-while adds at least one year even when ms is already
                    // in the future.
                    calendar.add(Calendar.YEAR, eventEntry.years);
                    // For example, a start three years in the past with years 2 adds the times two
                    // and four years on, and stops at the first one after now.
                    occurrences.add(Long.valueOf(calendar.getTimeInMillis()));
                } while(calendar.getTimeInMillis() <= now);
                return occurrences;
            }
            // Kinds outside 1 to 5 pass the checks above but end here with null.
            if(kind != 5)
                return null;
        }

        Calendar calendar = Calendar.getInstance();
        long windowStart;
        long windowEnd;
        // A time-of-day window exists only for kind 1 with differing startFrom and stopIn.
        // Each end is reduced to seconds since midnight, e.g. 08:30:00 gives 8 × 3600 + 30 × 60 =
        // 30600.
        if(eventEntry.kind == 1 && eventEntry.startFrom != null && eventEntry.stopIn != null && !eventEntry.startFrom.equals(eventEntry.stopIn))
        {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(eventEntry.startFrom);
            endCalendar.setTimeInMillis(eventEntry.stopIn);
            windowStart = startCalendar.get(Calendar.HOUR_OF_DAY) * 3600 + startCalendar.get(Calendar.MINUTE) * 60 + startCalendar.get(Calendar.SECOND);
            windowEnd = endCalendar.get(Calendar.HOUR_OF_DAY) * 3600 + endCalendar.get(Calendar.MINUTE) * 60 + endCalendar.get(Calendar.SECOND);
        }
        else
        {
            // Both ends at 0 mean no window. The same happens when startFrom and stopIn differ but
            // both fall exactly at midnight.
            windowStart = 0L;
            windowEnd = 0L;
        }
        long now = new Date().getTime();
        long time = ms;
        // steps counts consecutive rejected candidates and goes back to 0 after each accepted one;
        // more than 604800 in a row gives up with null.
        int steps = 0;
        // shifted records that the last candidate was pushed into the window. The next pass then
        // checks that same time again without adding another step.
        boolean shifted = false;
        while(true)
        {
            int next = steps + 1;
            if(steps > 604800)
                return null;
            // For kind 5 the year and month steps are applied before the interval, so
            // one iteration moves by all three.
            if(!shifted && eventEntry.kind == 5)
            {
                if(eventEntry.years != null && eventEntry.years.intValue() > 0)
                {
                    calendar.setTimeInMillis(time);
                    calendar.add(Calendar.YEAR, eventEntry.years);
                    time = calendar.getTimeInMillis();
                }
                if(eventEntry.months != null && eventEntry.months.intValue() > 0)
                {
                    calendar.setTimeInMillis(time);
                    calendar.add(Calendar.MONTH, eventEntry.months);
                    time = calendar.getTimeInMillis();
                }
            }
            // Kinds 1 and 2 advance by interval alone. Kind 5 adds the interval after its year and
            // month steps, and a missing interval counts as 0.
            if(!shifted)
            {
                Long interval = eventEntry.interval;
                time += interval != null ? interval.longValue() : 0L;
            }
            // A window of 08:00 to 17:00 is 28800 to 61200 seconds, so a candidate at 07:00
            // (25200) moves forward 3600 seconds to 08:00. When start is later than end, as with
            // 22:00 to 06:00, the allowed span wraps midnight: seconds up to 21600 or from 79200
            // on pass.
            if(windowStart > 0L || windowEnd > 0L)
            {
                calendar.setTimeInMillis(time);
                long second = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                shifted = false;
                // move forward second by second into the allowed time of day
                while(true)
                {
                    // The second count wraps past midnight while time keeps moving forward, so the
                    // scan goes on into the next day.
                    if(second > 86399L)
                        second = 0L;
                    if(windowStart < windowEnd ? second >= windowStart && second <= windowEnd : second <= windowEnd || second >= windowStart)
                        break;
                    second += 1L;
                    time += 1000L;
                    shifted = true;
                }
            }
            else
                shifted = false;
            kind = eventEntry.kind;
            boolean selected = true;
            // DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so weekdays[0] is Monday and
            // weekdays[6] is Sunday. Kind 5 has no weekday filter and accepts every candidate.
            if(kind == 1 || kind == 2)
            {
                calendar.setTimeInMillis(time);
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                selected = day == 2 && weekdays[0] || day == 3 && weekdays[1] || day == 4 && weekdays[2]
                        || day == 5 && weekdays[3] || day == 6 && weekdays[4] || day == 7 && weekdays[5]
                        || day == 1 && weekdays[6];
            }
            if(selected)
            {
                occurrences.add(Long.valueOf(time));
                // Accepted candidates at or before now stay in the list as past occurrences; the
                // first accepted one after now is the last element returned.
                if(time > now)
                    return occurrences;
                next = 0;
            }
            steps = next;
        }
    }

    /**
     * Wraps the set while holding its own monitor. The result is a read-only view of the same set
     * rather than a copy, so later additions show through it.
     */
    public final Set getUnmodifiableSet() {
        Set set = (Set)target;
        synchronized(set) {
            return Collections.unmodifiableSet((Set)target);
        }
    }

    /**
     * Registers listener at most once, matching by equals against the first element of each stored
     * pair. The check and the add share the lock on eventListeners, so concurrent calls cannot add it
     * twice.
     */
    public final void addEventListener(z0.OnEventListener listener) {
        // sdk.eventListeners holds Pair(listener, wrapper) entries, so each wrapper stays paired
        // with the listener it was made for.
        MeasurementSdk sdk = (MeasurementSdk)target;
        EventListenerWrapper wrapper;
        synchronized(sdk.eventListeners) {
            int i;
            i = 0;
            while(i < sdk.eventListeners.size()) {
                if(listener.equals(((Pair)sdk.eventListeners.get(i)).first)) {
                    Log.w(sdk.tag, "OnEventListener already registered.");
                    return;
                }
                ++i;
            }

            wrapper = new EventListenerWrapper(listener);
            sdk.eventListeners.add(new Pair(listener, wrapper));
        }

        // This registration runs outside the lock. When service is null, or it throws one of the
        // listed exceptions, the same wrapper goes to post in an ObjectTask instead.
        if(sdk.service != null) {
            try {
                sdk.service.registerOnMeasurementEventListener(wrapper);
                return;
            }
            catch(RemoteException
            | BadParcelableException
            | IllegalArgumentException
            | IllegalStateException
            | NetworkOnMainThreadException
            | NullPointerException
            | SecurityException
            | UnsupportedOperationException exception) {
                Log.w(sdk.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }

        // An ObjectTask of kind 1 carries the wrapper into post. This path is used both when no
        // service is bound and when direct registration threw.
        sdk.post(new ObjectTask(sdk, wrapper, 1));
    }

    /**
     * Shows notifications for markers of non-copy reminders with a notification whose time fell
     * between the last run and now, then advances each reminder. Nothing happens unless reminders,
     * repeatList and paramList are non-null.
     */
    public final void sendDueNotifications(DatabaseSession session, Context context, ArrayList reminders, List markerList, List repeatList, List paramList)
    {
        if(reminders == null || repeatList == null || paramList == null)
            return;

        ComponentRegistry helper = (ComponentRegistry)target;
        if(helper == null)
            return;
        helper.getSettingsStore();
        // The last run time is read from the private preferences MY_WALLET_SETTINGS under
        // SETT_NOTIFICATION_LAST_TIME. The default 0 means that on a first run every past marker
        // up to now counts as due.
        SharedPreferences sharedpreferences = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        Objects.requireNonNull(((ComponentRegistry)target).getSettingsStore());
        long lastTime = sharedpreferences.getLong("SETT_NOTIFICATION_LAST_TIME", 0L);
        // now is fixed once for the whole pass. It is both the upper bound for due markers and the
        // dueTime handed to updateNextOccurrence.
        long now = new Date().getTime();
        boolean anyDue = false;
        for(Reminder reminder : (ArrayList<Reminder>) reminders)
        {
            if(reminder == null || !reminder.notification)
                continue;
            // Reminders with scope > 0, such as the copies updateNextOccurrence stores, never
            // notify.
            if(reminder.scope != null && reminder.scope > 0)
                continue;
            // When no schedule can be built, the reminder's own nextRun becomes its only time, so
            // a reminder without a repeat rule still notifies.
            ArrayList times = buildRepeatSchedule(session, context, reminder, repeatList, paramList);
            if(times == null)
            {
                times = new ArrayList();
                times.add(reminder.nextRun);
            }
            if(times.size() == 0)
                continue;
            ((ComponentRegistry)target).getTempBuffers();
            int id = reminder.recordId;
            ArrayList<TimeMarker> markers;
            // A null markerList means there are no markers: nothing is shown, but the reminder is
            // still advanced below.
            if(markerList == null)
                markers = null;
            else
            {
                markers = new ArrayList<>();
                // Only markers whose eventId equals this reminder's recordId are kept; they are
                // the same objects as in markerList.
                for(TimeMarker marker : (List<TimeMarker>) markerList)
                {
                    if(marker == null || marker.eventId != id)
                        continue;
                    markers.add(marker);
                }
            }
            Iterator iterator = times.iterator();
            while(iterator.hasNext())
            {
                long time = (Long) iterator.next();
                ((ComponentRegistry)target).getTempBuffers();
                if(markers != null)
                {
                    // Each marker's time is set relative to the current schedule time; for example
                    // time 10:00 with timeBeforeEvent 15 minutes gives 09:45. This writes into the
                    // shared marker objects, and each later schedule time overwrites it.
                    for(TimeMarker marker : markers)
                        marker.timeMillis = time - marker.timeBeforeEvent;
                }
                if(markers == null)
                    continue;
                // Sorted again for each schedule time, because the marker times were just
                // rewritten.
                Collections.sort(markers, new ReminderComparator(2));
                ArrayList<TimeMarker> due = new ArrayList<>();
                // Markers are taken while timeMillis is at most now, and those before lastTime are
                // skipped. For example, lastTime 09:30 and now 09:50 make the 09:45 marker due.
                for(TimeMarker marker : markers)
                {
                    if(marker.timeMillis > now)
                        break;
                    if(marker.timeMillis < lastTime)
                        continue;
                    due.add(marker);
                }
                // One TimeAlarmNotification instance serves all legacy notifications for this
                // schedule time.
                TimeAlarmNotification timeAlarmNotification = new TimeAlarmNotification();
                for(TimeMarker marker : due)
                {
                    ComponentRegistry markerHelper = (ComponentRegistry)target;
                    // A failure for one marker is printed and the rest are still shown. anyDue is
                    // set either way, so the saved last time advances even if showing failed.
                    try
                    {
                        // API 26 and above use the static showNotification; older versions go
                        // through showLegacyNotification on the shared instance.
                        if(Build.VERSION.SDK_INT >= 26)
                            TimeAlarmNotification.showNotification(session, context, marker, markerHelper);
                        else
                            timeAlarmNotification.showLegacyNotification(session, context, marker, markerHelper);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    anyDue = true;
                }
            }
            // The times already built go in as givenSchedule, so they are not rebuilt. With
            // dueTime set to now, a reminder whose nextRun is still ahead is left as it is, and no
            // alarm or widget refresh is requested.
            updateNextOccurrence(session, now, reminder, context, repeatList, paramList, times, false, false);
        }
        // The saved time moves to now only when at least one marker was due, so a pass with
        // nothing due keeps the older lower bound.
        if(anyDue)
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            Objects.requireNonNull(((ComponentRegistry)target).getSettingsStore());
            editor.putLong("SETT_NOTIFICATION_LAST_TIME", now);
            editor.apply();
        }
    }

    /**
     * Moves a due reminder to its next repeat time and saves it. It returns false without writing
     * anything for a null reminder or nextRun, a copy (scope > 0), a nextRun after dueTime, or when
     * no schedule can be built. Otherwise it writes and returns true, even when lastTime could not
     * be found.
     */
    public final boolean updateNextOccurrence(DatabaseSession session, long dueTime, Reminder reminder, Context context, List repeatList, List paramList, ArrayList givenSchedule,
                                              boolean rescheduleAlarm, boolean refreshWidgets)
    {
        if(reminder == null
                || reminder.nextRun == null
                || target == null)
            return false;
        if(reminder.scope != null && reminder.scope > 0)
            return false;
        // nextRun has to be at or before dueTime; for example, dueTime now and nextRun an hour
        // ahead returns false.
        if(reminder.nextRun > dueTime)
            return false;

        List repeats;
        // Repeats come from repeatList when it is non-empty, otherwise from the cached
        // AppConstants list when that is non-empty, otherwise from a full read of the Repeat
        // table. Params follow the same order.
        if(repeatList != null && repeatList.size() != 0)
            repeats = repeatList;
        else
        {
            List cached = AppConstants.getRepeatList();
            repeats = cached == null || cached.size() == 0 ? session.getRepeatTable().findAllRepeats() : cached;
        }
        List params;
        if(paramList != null && paramList.size() != 0)
            params = paramList;
        else
        {
            List cached = AppConstants.getRepeatParamList();
            params = cached == null || cached.size() == 0 ? session.getRepeatParamTable().findAllRepeatParams() : cached;
        }
        List schedule;
        // givenSchedule is used as it is, even when it is empty, in which case the check below
        // returns false.
        if(givenSchedule != null)
            schedule = givenSchedule;
        else
            schedule = buildRepeatSchedule(session, context, reminder, repeats, params);
        if(schedule == null || schedule.size() <= 0)
            return false;

        // With savePast set, occurrences up to dueTime may be stored as separate finished
        // reminders before nextRun moves on.
        if(reminder.savePast)
        {
            ArrayList entries = session.getRepeatTable().findRepeatsByEvent(reminder.recordId);
            boolean split;
            // Only the first repeat row for the event decides the split; with no row, nothing is
            // copied.
            if(entries != null && entries.size() > 0 && entries.get(0) != null)
            {
                Repeat entry = (Repeat)entries.get(0);
                int kind = entry.kind;
                int yearStep = entry.years != null ? entry.years.intValue() : 0;
                int monthStep = entry.months != null ? entry.months.intValue() : 0;
                long interval = entry.interval != null ? entry.interval.longValue() : 0L;
                // Split when a year step is set for kind 4 or 5, or a month step for kind 3 or 5;
                // otherwise only when the interval is at least a day (86400000 ms). For example,
                // kind 1 with interval 3600000 and no other step stores no copies.
                if((kind != 4 && kind != 5 || yearStep <= 0) && (kind != 3 && kind != 5 || monthStep <= 0))
                {
                    Objects.requireNonNull(((ComponentRegistry)target).getSettingsStore());
                    split = interval >= 86400000L;
                }
                else
                    split = true;
            }
            else
                split = false;
            // now is read again here, separately from dueTime, to limit copy times and to stamp
            // the inserts.
            long now = new Date().getTime();
            if(split)
            {
                // every past occurrence is stored as a finished copy of the reminder
                ArrayList<Reminder> copies = new ArrayList<>();
                // The first schedule element is the old nextRun itself, so it is copied too;
                // elements after dueTime are skipped.
                for(Long occurrence : (List<Long>) schedule)
                {
                    if(occurrence > dueTime)
                        continue;
                    // Copy times are limited to now, so an occurrence between now and dueTime is
                    // stored with time now.
                    long copyTime = occurrence.longValue() > now ? now : occurrence.longValue();
                    Reminder copy = reminder.clone();
                    copy.savePast = false;
                    copy.repeatDays = null;
                    copy.repeatHours = null;
                    copy.repeatMonths = null;
                    copy.repeatYears = null;
                    copy.notification = false;
                    copy.nextRun = copyTime;
                    // scope holds the source recordId, and the scope > 0 checks in this class use
                    // it to pass over copies.
                    copy.scope = reminder.recordId;
                    copies.add(copy);
                }
                EventDao eventDao = session.getEventDao();
                if(copies.size() != 0)
                {
                    // Each copy is inserted as its own event row, stamped with the same now.
                    for(Reminder copy : copies)
                        eventDao.insertEvent(copy, now);
                }
            }
        }

        // search backwards for the occurrence before the next one; stays 0 when there is none
        long lastTime = 0L;
        search:
        {
            // nextRun becomes the schedule's last element. For a generateOccurrences schedule that
            // is the first accepted time after now; for the one-element schedule from
            // sendDueNotifications it is the old nextRun.
            reminder.nextRun = (Long)schedule.get(schedule.size() - 1);
            if(reminder.nextRun == null)
                break search;
            Integer recordId = reminder.recordId;
            if(recordId == null || recordId.intValue() < 1 || target == null)
                break search;
            // The backward search reads the repeat and its params from the AppConstants caches,
            // not from repeatList or paramList.
            if(AppConstants.getRepeatList().size() == 0)
                session.getRepeatTable().findAllRepeats();
            Repeat repeat = ((ComponentRegistry)target).getHistoryBuffers().findRepeat(reminder.recordId, AppConstants.getRepeatList());
            if(repeat == null || repeat.id < 1 || repeat.kind < 1)
                break search;
            if(AppConstants.getRepeatParamList().size() == 0)
                session.getRepeatParamTable().findAllRepeatParams();
            ArrayList repeatParams = ((ComponentRegistry)target).getArchiveBuffers().findRepeats(repeat.id, AppConstants.getRepeatParamList());
            Long start = reminder.nextRun;
            if(context == null || start == null || target == null)
                break search;

            // Uses the same step checks and weekday and month selection as generateOccurrences;
            // any failure leaves lastTime at 0.
            int kind = repeat.kind;
            if(kind == 1 || kind == 2)
            {
                if(repeat.interval == null || repeat.interval < 1L)
                    break search;
            }
            else if(kind == 3)
            {
                if(repeat.months == null || repeat.months < 1)
                    break search;
            }
            else if(kind == 4)
            {
                if(repeat.years == null || repeat.years < 1)
                    break search;
            }
            else if(kind == 5)
            {
                if((repeat.years == null || repeat.years < 1) && (repeat.months == null || repeat.months < 1)
                        && (repeat.interval == null || repeat.interval < 1L))
                    break search;
            }

            boolean[] months = null;
            boolean[] weekdays = null;
            kind = repeat.kind;
            if(kind == 1 || kind == 2)
            {
                if(repeatParams == null)
                    break search;
                weekdays = new boolean[7];
                int[] days = {1, 2, 3, 4, 5, 6, 7};
                boolean found = false;
                for(int index = 0; index < 7; index++)
                    if(((ComponentRegistry)target).getArchiveBuffers().contains(1, days[index], repeatParams))
                    {
                        weekdays[index] = true;
                        found = true;
                    }
                if(!found)
                    break search;
            }
            else if(kind == 3)
            {
                if(repeatParams == null)
                    break search;
                months = new boolean[12];
                int[] units = {8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
                boolean found = false;
                for(int index = 0; index < 12; index++)
                    if(((ComponentRegistry)target).getArchiveBuffers().contains(2, units[index], repeatParams))
                    {
                        months[index] = true;
                        found = true;
                    }
                if(!found)
                    break search;
            }

            // The search steps backwards from the new nextRun and keeps the first accepted time,
            // so lastTime is the occurrence one step before it.
            kind = repeat.kind;
            if(kind != 1 && kind != 2)
            {
                if(kind == 3)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(start);
                    int attempts = 0;
                    while(true)
                    {
                        if(attempts++ > 500)
                            break search;
                        // Steps back by the month step until the month is selected, trying at most
                        // 501 times before leaving lastTime at 0. For example, with nextRun in
                        // July, step 1 and January and July selected, June through February are
                        // passed and January is taken.
                        calendar.add(Calendar.MONTH, repeat.months.intValue() * -1);
                        int month = calendar.get(Calendar.MONTH);
                        if(month == 0 && months[0] || month == 1 && months[1] || month == 2 && months[2]
                                || month == 3 && months[3] || month == 4 && months[4]
                                || month == 5 && months[5] || month == 6 && months[6]
                                || month == 7 && months[7] || month == 8 && months[8]
                                || month == 9 && months[9] || month == 10 && months[10]
                                || month == 11 && months[11])
                            break;
                    }
                    lastTime = calendar.getTimeInMillis();
                    break search;
                }
                if(kind == 4)
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(start);
                    // One year back with no month or weekday filter; a 29 February start clamps to
                    // 28 February in a non-leap year.
                    calendar.add(Calendar.YEAR, repeat.years.intValue() * -1);
                    lastTime = calendar.getTimeInMillis();
                    break search;
                }
                // Unknown kinds leave lastTime at 0.
                if(kind != 5)
                    break search;
            }

            Calendar calendar = Calendar.getInstance();
            long windowStart;
            long windowEnd;
            if(repeat.kind == 1 && repeat.startFrom != null && repeat.stopIn != null && !repeat.startFrom.equals(repeat.stopIn))
            {
                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(repeat.startFrom);
                endCalendar.setTimeInMillis(repeat.stopIn);
                windowStart = startCalendar.get(Calendar.HOUR_OF_DAY) * 3600 + startCalendar.get(Calendar.MINUTE) * 60 + startCalendar.get(Calendar.SECOND);
                windowEnd = endCalendar.get(Calendar.HOUR_OF_DAY) * 3600 + endCalendar.get(Calendar.MINUTE) * 60 + endCalendar.get(Calendar.SECOND);
            }
            else
            {
                windowEnd = 0L;
                windowStart = 0L;
            }
            long time = start;
            int steps = 0;
            boolean shifted = false;
            // Mirror of the forward loop: it subtracts the year, month and interval steps, then
            // moves back into the window. For example, with a window of 08:00 to 17:00, a
            // candidate at 18:00 (64800) moves back 3600 seconds to 17:00 (61200).
            while(true)
            {
                int next = steps + 1;
                // steps never resets here, because the first accepted time ends the search; more
                // than 604800 rejected candidates leave lastTime at 0.
                if(steps > 604800)
                    break search;
                if(!shifted && repeat.kind == 5)
                {
                    if(repeat.years != null && repeat.years.intValue() > 0)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.add(Calendar.YEAR, repeat.years.intValue() * -1);
                        time = calendar.getTimeInMillis();
                    }
                    if(repeat.months != null && repeat.months.intValue() > 0)
                    {
                        calendar.setTimeInMillis(time);
                        calendar.add(Calendar.MONTH, repeat.months.intValue() * -1);
                        time = calendar.getTimeInMillis();
                    }
                }
                if(!shifted)
                {
                    Long interval = repeat.interval;
                    time -= interval != null ? interval.longValue() : 0L;
                }
                if(windowStart > 0L || windowEnd > 0L)
                {
                    calendar.setTimeInMillis(time);
                    long second = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                    shifted = false;
                    // move back second by second into the allowed time of day
                    while(true)
                    {
                        // Below midnight the count wraps to 86399 while time keeps moving back
                        // into the previous day.
                        if(second < 0L)
                            second = 86399L;
                        if(windowStart < windowEnd)
                        {
                            if(second >= windowStart && second <= windowEnd)
                                break;
                        }
                        else if(second <= windowEnd || second >= windowStart)
                            break;
                        second -= 1L;
                        time -= 1000L;
                        shifted = true;
                    }
                }
                else
                    shifted = false;
                kind = repeat.kind;
                if(kind == 1 || kind == 2)
                {
                    calendar.setTimeInMillis(time);
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    // A candidate on an unselected weekday sends the loop round again. Kind 5
                    // reaches this point too but takes its first candidate.
                    if((day != 2 || !weekdays[0]) && (day != 3 || !weekdays[1]) && (day != 4 || !weekdays[2])
                            && (day != 5 || !weekdays[3]) && (day != 6 || !weekdays[4])
                            && (day != 7 || !weekdays[5]) && (day != 1 || !weekdays[6]))
                    {
                        steps = next;
                        continue;
                    }
                }
                lastTime = time;
                break search;
            }
        }
        // 0 is stored when the search found nothing.
        reminder.lastTime = lastTime;
        // Saves the reminder with its new nextRun and lastTime, then passes rescheduleAlarm and
        // refreshWidgets on to notifyChanged.
        session.getEventDao().updateEvent(reminder);
        session.getEventDao().getAllEvents();
        // rescheduleAlarm and refreshWidgets pass through unchanged, and notifyChanged runs only
        // after the reminder row is written.
        session.notifyChanged(rescheduleAlarm, refreshWidgets);
        return true;
    }

    /**
     * Lets updateNextOccurrence build the schedule itself from these lists, or from the caches and
     * tables when the lists are null or empty.
     */
    public final boolean updateNextOccurrenceWithLists(DatabaseSession session, long dueTime, Reminder reminder, Context context, List repeatList, List paramList, boolean rescheduleAlarm, boolean refreshWidgets)
    {
        return updateNextOccurrence(session, dueTime, reminder, context, repeatList, paramList, null, rescheduleAlarm, refreshWidgets);
    }

    /**
     * Passes no lists either, so repeats and params come from the AppConstants caches or from the
     * tables.
     */
    public final boolean updateNextOccurrenceDefault(DatabaseSession session, long dueTime, Reminder reminder, Context context, boolean rescheduleAlarm, boolean refreshWidgets)
    {
        return updateNextOccurrenceWithLists(session, dueTime, reminder, context, null, null, rescheduleAlarm, refreshWidgets);
    }

    public final void writeBool(int fieldNumber, boolean value)
            throws IOException
    {
        ((CodedOutputStream)target).writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString bytes)
            throws IOException
    {
        ((CodedOutputStream)target).writeBytes(fieldNumber, bytes);
    }

    /**
     * Doubles go out as raw IEEE-754 bits in a fixed 64-bit field, for example 1.0 as
     * 0x3FF0000000000000.
     */
    public final void writeDouble(int fieldNumber, double value)
            throws IOException
    {
        CodedOutputStream output = (CodedOutputStream)target;
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Enums are written as int32 varints, so a negative value takes ten bytes.
     */
    public final void writeEnum(int fieldNumber, int value)
            throws IOException
    {
        ((CodedOutputStream)target).writeInt32(fieldNumber, value);
    }

    public ColorPalette(Context context, OnGestureListener listener)
    {
        // target holds a CrashlyticsHandler built from the context and the gesture listener.
        target = new CrashlyticsHandler(context, listener);
    }

    /**
     * Binds this writer to the output and sets output.wrapper back to this. A null output throws.
     */
    public ColorPalette(CodedOutputStream output)
    {
        super();
        Charset charset = Internal.UTF_8;
        if(output == null)
        {
            throw new NullPointerException("output");
        } else
        {
            target = output;
            // wrapper has to point back here before any writeGroup call on this stream, since the
            // group body is written through it.
            output.wrapper = this;
            return;
        }
    }

    /**
     * General constructor for every role whose method only casts target: loader, services, popup,
     * registry, provider or set. Nothing checks here that object has the type a later call will
     * cast it to.
     */
    public ColorPalette(Object object)
    {
        target = object;
    }
}
