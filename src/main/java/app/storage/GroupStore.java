/*
 * Stores groups in a SQLite table with id, position, color and title columns: it parses rows into
 * Category objects and writes updates, position changes and deletions back. Deleting a group first
 * sets group_id to NULL on the Event rows that point to it. The same seven untyped fields hold
 * different values depending on the constructor. They back a dependency container that checks each
 * lookup against the keys a component declared before delegating, a builder of InstallationEntry
 * values, and a tooltip view with its window parameters. Each method's casts succeed only on an
 * instance built by the matching constructor.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import app.components.ComponentSpec;
import app.components.ContainerRuntime;
import app.components.DependencyContainer;
import app.components.DependencyKey;
import app.components.DependencySpec;
import app.components.RestrictedEventPublisher;
import app.errors.UndeclaredDependencyException;
import app.events.EventPublisher;
import app.inject.DeferredDependency;
import app.inject.DependencyProvider;
import app.installations.InstallationEntry;
import app.installations.RegistrationStatus;
import app.listeners.AppConstants;
import app.model2.Category;
import app.model2.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GroupStore implements DependencyContainer {

    private static final String TABLE_NAME = "GroupTable";

    public static final String KEY_ID = "id";

    public static final String KEY_TITLE = "title";
    public static final String KEY_POSITION = "position";
    public static final String KEY_COLOR = "color";
    /**
     * Id is autoincrement, so inserted rows get increasing keys. Reads go by the order of the
     * columns array (id, title, position, color), not by this declaration order.
     */
    private static final String DATABASE_CREATE = "create table " + TABLE_NAME + " ( " + KEY_ID
            + " integer primary key autoincrement, " + KEY_POSITION
            + " integer, " + KEY_COLOR
            + " integer, " + KEY_TITLE
            + " text )";

    /**
     * Untyped so each constructor can store its own kind of value: db is the SQLiteDatabase for
     * storage, the set of direct keys for the container, and the RegistrationStatus for the entry
     * builder.
     */
    public Object db;
    public Object tableName;
    public Object titleColumn;
    public Object positionColumn;
    public Object colorColumn;
    public Object createStatement;
    public Object columns;

    /**
     * Leaves every field null, so buildEntry called right away fails naming registrationStatus,
     * expiresInSecs and tokenCreationEpochInSecs as missing.
     */
    public GroupStore() {}

    public GroupStore(SQLiteDatabase db) {
        tableName = TABLE_NAME;
        titleColumn = KEY_TITLE;
        positionColumn = KEY_POSITION;
        colorColumn = KEY_COLOR;
        createStatement = DATABASE_CREATE;
        // The index order here (id 0, title 1, position 2, color 3) is the order parseGroup reads
        // columns in, so the two must change together.
        columns = new String[]{KEY_ID, KEY_TITLE, KEY_POSITION, KEY_COLOR};
        this.db = db;
    }

    // Restricts lookups to the dependencies declared by the component.
    public GroupStore(ComponentSpec component, ContainerRuntime delegate) {
        HashSet directTypes = new HashSet<>();
        HashSet providerTypes = new HashSet<>();
        HashSet deferredTypes = new HashSet<>();
        HashSet setTypes = new HashSet<>();
        HashSet setProviderTypes = new HashSet<>();
        // Sorts each dependency by injection and kind. Injection 0 goes to setTypes when kind is 2
        // and to directTypes otherwise. Injection 2 goes to deferredTypes whatever the kind. Any
        // other injection goes to setProviderTypes for kind 2 and to providerTypes otherwise; for
        // example injection 1 with kind 0 lands in providerTypes.
        for (DependencySpec dependency : (Set<DependencySpec>) component.dependencies) {
            int injection = dependency.injection;
            int multiple = 1;
            int direct = injection == 0 ? 1 : 0;
            int kind = dependency.kind;
            DependencyKey key = dependency.key;
            if (direct != 0) {
                if (kind != 2) {
                    multiple = 0;
                }
                if (multiple != 0) {
                    setTypes.add(key);
                    continue;
                }
                directTypes.add(key);
                continue;
            }
            if ((injection == 2 ? 1 : 0) != 0) {
                deferredTypes.add(key);
                continue;
            }
            if (kind != 2) {
                multiple = 0;
            }
            if (multiple != 0) {
                setProviderTypes.add(key);
                continue;
            }
            providerTypes.add(key);
        }
        Set publishedEvents = component.publishedEvents;
        // A component that publishes any event may request EventPublisher directly even if it did
        // not declare it; resolve(Class) then wraps the instance it gets.
        if (!publishedEvents.isEmpty()) {
            directTypes.add(DependencyKey.of(EventPublisher.class));
        }
        // Fields now hold: db the direct keys, tableName the provider keys, titleColumn the
        // deferred keys, positionColumn the set keys, colorColumn the set-provider keys,
        // createStatement the published events and columns the delegate container.
        db = Collections.unmodifiableSet(directTypes);
        this.tableName = Collections.unmodifiableSet(providerTypes);
        titleColumn = Collections.unmodifiableSet(deferredTypes);
        positionColumn = Collections.unmodifiableSet(setTypes);
        colorColumn = Collections.unmodifiableSet(setProviderTypes);
        createStatement = publishedEvents;
        this.columns = delegate;
    }

    // Copies the values of an existing installation entry.
    public GroupStore(InstallationEntry entry) {
        // Each field takes the entry value that buildEntry later passes back in the same slot, so
        // rebuilding yields an entry with the same values.
        tableName = entry.installationId;
        db = entry.registrationStatus;
        titleColumn = entry.authToken;
        positionColumn = entry.refreshToken;
        createStatement = entry.expiresInSecs;
        columns = entry.tokenCreationEpochInSecs;
        colorColumn = entry.errorMessage;
    }

    // Prepares the tooltip view and its window layout parameters.
    public GroupStore(Context context) {
        // Allocates the layout parameters, a Rect and two int[2] arrays; of these, only the layout
        // parameters are filled in this constructor.
        this.positionColumn = new WindowManager.LayoutParams();
        colorColumn = new Rect();
        createStatement = new int[2];
        columns = new int[2];
        this.db = context;
        // Inflated with a null root, so the view has no parent until a window manager adds it
        // using these parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        tableName = view;
        titleColumn = (TextView) view.findViewById(R.id.message);
        ((WindowManager.LayoutParams) this.positionColumn).setTitle(GroupStore.class.getSimpleName());
        ((WindowManager.LayoutParams) this.positionColumn).packageName = ((Context) this.db).getPackageName();
        Object params = this.positionColumn;
        ((WindowManager.LayoutParams) params).type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        ((WindowManager.LayoutParams) params).width = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) params).height = WindowManager.LayoutParams.WRAP_CONTENT;
        ((WindowManager.LayoutParams) params).format = PixelFormat.TRANSLUCENT;
        ((WindowManager.LayoutParams) params).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) params).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * Reads every column as a string and treats SQL NULL or the text "null" in any case as null. A
     * row without an id returns null. A non-numeric id, position or color throws inside the try,
     * and the exception is printed and null returned. For example the row ("5", "Work", "null",
     * "-1") gives group 5 named Work with a null position and color -1.
     */
    public static Category parseGroup(Cursor cursor) {
        Category group = null;

        try {
            Integer id = cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(0)) : null;
            String title = cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null") ? cursor.getString(1) : null;
            Integer position = cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(2)) : null;
            Integer color = cursor.getString(3) != null && !cursor.getString(3).equalsIgnoreCase("null") ? Integer.parseInt(cursor.getString(3)) : null;
            if (id != null) {
                group = new Category();
                group.id = id;
                group.name = title;
                group.position = position;
                group.color = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return group;
    }

    @Override
    public final Object resolve(Class type) {
        // Only keys in the direct set pass. An EventPublisher result is wrapped in
        // RestrictedEventPublisher together with the component's published-event set; any other
        // type is returned as the delegate gave it.
        if (!((Set) db).contains(DependencyKey.of(type))) {
            String message = String.format("Attempting to request an undeclared dependency %s.", type);
            throw new UndeclaredDependencyException(message);
        }
        Object instance = ((DependencyContainer) columns).resolve(type);
        if (!type.equals(EventPublisher.class)) {
            return instance;
        }
        EventPublisher publisher = (EventPublisher) instance;
        return new RestrictedEventPublisher((Set) createStatement, publisher);
    }

    @Override
    public final DependencyProvider resolveProvider(Class type) {
        // Converts the class to a key so the check against the provider-key set in the key
        // overload applies.
        return resolveProvider(DependencyKey.of(type));
    }

    @Override
    public final Object resolve(DependencyKey key) {
        // Unlike resolve(Class), this overload does not wrap an EventPublisher, so callers that
        // pass a key receive the delegate's instance unchanged.
        if (!((Set) db).contains(key)) {
            throw new UndeclaredDependencyException(String.format("Attempting to request an undeclared dependency %s.", key));
        }
        return ((DependencyContainer) columns).resolve(key);
    }

    @Override
    public final DependencyProvider resolveProvider(DependencyKey key) {
        // Each overload checks its own set, so a key declared only as a direct dependency is
        // rejected here as an undeclared Provider.
        if (!((Set) tableName).contains(key)) {
            throw new UndeclaredDependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", key));
        }
        return ((DependencyContainer) columns).resolveProvider(key);
    }

    @Override
    public final DeferredDependency resolveDeferred(DependencyKey key) {
        if (!((Set) titleColumn).contains(key)) {
            throw new UndeclaredDependencyException(String.format("Attempting to request an undeclared dependency Deferred<%s>.", key));
        }
        return ((DependencyContainer) columns).resolveDeferred(key);
    }

    @Override
    public final Set resolveAll(DependencyKey key) {
        if (!((Set) positionColumn).contains(key)) {
            throw new UndeclaredDependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", key));
        }
        return ((DependencyContainer) columns).resolveAll(key);
    }

    /**
     * registrationStatus, expiresInSecs and tokenCreationEpochInSecs are required, and the names
     * of missing ones accumulate with a leading space each. For example a null status and a null
     * expiry give "Missing required properties: registrationStatus expiresInSecs". The
     * installation id, tokens and error message may stay null.
     */
    public final InstallationEntry buildEntry() {
        String missing;
        if ((RegistrationStatus) db == null) {
            missing = " registrationStatus";
        } else {
            missing = "";
        }
        if ((Long) createStatement == null) {
            missing = missing.concat(" expiresInSecs");
        }
        if ((Long) columns == null) {
            missing = missing.concat(" tokenCreationEpochInSecs");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new InstallationEntry((String) tableName, (RegistrationStatus) db, (String) titleColumn,
                (String) positionColumn, (Long) createStatement, (Long) columns, (String) colorColumn);
    }

    public void updateGroup(Category group) {
        // Null groups and ids below 1 are ignored. The title is trimmed before storing, and a null
        // title is stored as NULL.
        if (group != null && group.id >= 1) {
            ContentValues values = new ContentValues();
            String title = group.name;
            values.put(KEY_TITLE, title != null ? title.trim() : null);
            values.put(KEY_POSITION, group.position);
            values.put(KEY_COLOR, group.color);
            ((SQLiteDatabase) db).update(TABLE_NAME, values, KEY_ID + "=" + group.id, null);
        }
    }

    public void updatePositions(ArrayList<Category> groups) {
        // Writes only the position column, one update per group keyed by its id; an empty list
        // returns before touching the database.
        if (groups.size() == 0)
            return;
        for (Category item : groups) {
            ContentValues values = new ContentValues();
            values.put(KEY_POSITION, item.position);
            ((SQLiteDatabase) db).update(TABLE_NAME, values, KEY_ID + "=" + item.id, null);
        }
    }

    public Category findGroup(int id) {
        // Ids below 1 return null without a query. The loop keeps the result of the last row read,
        // and a row that parseGroup rejects leaves null.
        if (id < 1) return null;
        Category group = null;

        String where = KEY_ID + "='" + id + "'";

        Cursor cursor = ((SQLiteDatabase) this.db).query(TABLE_NAME, (String[]) columns, where, null, null, null, null);

        while (cursor.moveToNext()) {
            group = parseGroup(cursor);
        }

        cursor.close();

        return group;
    }

    public List<Category> loadGroups() {
        Cursor cursor = ((SQLiteDatabase) this.db).query(TABLE_NAME, (String[]) columns, null, null, null, null, null);

        ArrayList<Category> groups = new ArrayList<Category>();

        // Rows that parseGroup rejects, such as one without an id, are skipped rather than added
        // as null.
        while (cursor.moveToNext()) {
            Category group = parseGroup(cursor);
            if (group != null) {
                groups.add(group);
            }
        }

        // The loaded list is also published through AppConstants.groupList, and the caller
        // receives whatever getGroupList returns.
        AppConstants.groupList = groups;

        cursor.close();

        return AppConstants.getGroupList();
    }

    /**
     * Converts to a key and reuses the deferred-key check; the class overloads add only the key
     * conversion.
     */
    public final DeferredDependency resolveDeferred(Class type) {
        return resolveDeferred(DependencyKey.of(type));
    }

    /**
     * A null id does nothing. Otherwise the reminders are detached first: Event rows with this
     * group_id are read, each gets group_id set to NULL by its recordId, and only then is the
     * group row deleted, so the reminders stay but lose their group.
     */
    public void deleteGroup(Integer groupId) {
        if (groupId == null) return;

        SQLiteDatabase database = (SQLiteDatabase) this.db;
        String where = "group_id='" + groupId.intValue() + "'";
        Cursor cursor = database.query("Event",
                new String[]{"id", "title", "text", "dead", "reg", "backgr", "rep_hour", "rep_day", "rep_month",
                "rep_year", "group_id", "notification", "save_past", "time", "scope_id", "registered", "sound_id"},
                where, null, null, null, null);
        List<Reminder> reminders = EventDao.readEvents(cursor, false);
        cursor.close();
        for (Reminder reminder : reminders) {
            ContentValues values = new ContentValues();
            values.putNull("group_id");
            database.update("Event", values, "id=" + reminder.recordId, null);
        }
        String groupWhere = KEY_ID + "='" + groupId + "'";
        ((SQLiteDatabase) this.db).delete(TABLE_NAME, groupWhere, null);
    }

    public final Set resolveAll(Class type) {
        return resolveAll(DependencyKey.of(type));
    }

    public final void setRegistrationStatus(RegistrationStatus status) {
        // Rejects null because buildEntry would report a null status as missing; the value goes
        // into db, the field buildEntry reads it from.
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.db = status;
    }
}
