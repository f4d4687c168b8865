/*
 * Keeps four untyped fields whose meaning depends on the constructor, so each group of methods
 * works only on instances built for it. As a SQLite helper it reads and deletes NotificationTable
 * rows as TimeMarker objects. As an action-mode adapter it forwards support action-mode callbacks
 * to a framework ActionMode.Callback, caching wrappers. As a factory it builds a work scheduler
 * from four instance sources. It also persists a Bundle to SharedPreferences as JSON, builds
 * BinaryImage values, captures throwable chains, orders a dependency graph depth-first and
 * evaluates statements in a script scope.
 */
package app.storage;

import app.actionmode.ActionModeCallback;
import app.actionmode.ActionModeWrapper;
import analytics.AppMeasurementImpl;
import analytics.MeasurementLogger;
import analytics.PreferenceStore;
import androidx.collection.SimpleArrayMap;
import app.crashlytics.CrashlyticsHandler;
import app.eventstore.EventStore;
import app.factory.InstanceFactory;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;
import app.model2.TimeMarker;
import app.provision.InstanceSource;
import app.registry.ModuleRegistry;
import app.reports.BinaryImage;
import app.scheduling.LegacyWorkScheduler;
import app.scheduling.ModernWorkScheduler;
import app.scheduling.SchedulerConfig;
import app.time.Clock;
import app.ui.SimplePool;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.internal.measurement.PlatformModule;
import com.google.android.gms.internal.measurement.RequireFunction;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.ScriptValue;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.SdkHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final
class NotificationStore implements ActionModeCallback, InstanceFactory
{
    public Object db;
    public Object tableName;
    public Object createStatement;
    public Object columns;

    /**
     * Kind 5 sets up script evaluation; kind 8 leaves every field null. Any other kind creates a
     * pool of 10, a SimpleArrayMap of node edges that dfs reads, a list and a set.
     */
    public
    NotificationStore(int kind)
    {
        if (kind != 5)
        {
            if (kind != 8)
            {
                db = new SimplePool(10);
                tableName = new SimpleArrayMap();
                createStatement = new ArrayList<>();
                this.columns = new HashSet<>();
                return;
            }
            return;
        }
        o1_2 evaluator = new o1_2(18, null);
        db = evaluator;
        // The root scope has no parent and sits in createStatement, where require and
        // runtime.counter are defined. tableName holds a child of it. The registry maps
        // internal.platform to a PlatformModule factory, so the module is built on request.
        EvaluationScope scope = new EvaluationScope((EvaluationScope) null, evaluator);
        createStatement = scope;
        tableName = scope.createChild();
        ModuleRegistry registry = new ModuleRegistry(7);
        this.columns = registry;
        ((EvaluationScope) createStatement).define("require", new RequireFunction(registry));
        ModuleRegistry modules = (ModuleRegistry) this.columns;
        Callable callable = PlatformModule::new;
        ((Map) modules.modules).put("internal.platform", callable);
        ((EvaluationScope) createStatement).define("runtime.counter", new com.google.android.gms.internal.measurement.NumberValue(0.0));
    }

    /**
     * createStatement collects ActionModeWrapper instances and columns maps each SupportMenu to a
     * MenuWrapperICS, so repeated callbacks for the same mode or menu reuse one wrapper.
     */
    public
    NotificationStore(Context context, ActionMode.Callback callback)
    {
        this.tableName = context;
        this.db = callback;
        createStatement = new ArrayList<>();
        columns = new SimpleArrayMap();
    }

    public
    NotificationStore(SQLiteDatabase db)
    {
        tableName = "NotificationTable";
        createStatement = "create table NotificationTable ( id integer primary key autoincrement, event_id integer, time_before_event integer )";
        // The index order id 0, event_id 1, time_before_event 2 is what readNotifications reads,
        // so loadNotifications must query with this array.
        columns = new String[]{"id", "event_id", "time_before_event"};
        this.db = db;
    }

    /**
     * For get(), the four values must be instance sources of Context, EventStore, SchedulerConfig
     * and Clock, in that order. For buildBinaryImage, they are baseAddress, name, an optional
     * string and size.
     */
    public
    NotificationStore(Object first, Object second, Object third, Object fourth)
    {
        db = first;
        tableName = second;
        createStatement = third;
        columns = fourth;
    }

    // Captures a throwable and, recursively, its causes.
    public
    NotificationStore(Throwable error, CrashlyticsHandler trimmer)
    {
        tableName = error.getLocalizedMessage();
        createStatement = error.getClass().getName();
        db = trimmer.getTrimmedStackTrace(error.getStackTrace());
        Throwable cause = error.getCause();
        // Follows getCause until null, so a chain A caused by B gives an instance for A whose
        // columns holds one for B, and that one's columns is null.
        columns = cause != null ? new NotificationStore(cause, trimmer) : null;
    }

    public
    NotificationStore(PreferenceStore store)
    {
        // The preference key is default_event_parameters. db holds an empty Bundle that loadBundle
        // returns when nothing valid is stored, and createStatement stays null until a load or
        // save caches a bundle.
        columns = store;
        SdkHelpers.checkNotEmpty("default_event_parameters");
        tableName = "default_event_parameters";
        db = new Bundle();
    }

    @Override
    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item)
    {
        ActionMode.Callback callback = (ActionMode.Callback) this.db;
        // Both the mode and the item are wrapped before forwarding; the item must be a
        // SupportMenuItem for the cast to succeed.
        ActionModeWrapper wrapper = getActionModeWrapper(mode);
        Context context = (Context) this.tableName;
        SupportMenuItem supportItem = (SupportMenuItem) item;
        return callback.onActionItemClicked(wrapper, new MenuItemWrapperICS(context, supportItem));
    }

    @Override
    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, SupportMenu menu)
    {
        return ((ActionMode.Callback) db).onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final void onDestroyActionMode(androidx.appcompat.view.ActionMode mode)
    {
        ((ActionMode.Callback) db).onDestroyActionMode(getActionModeWrapper(mode));
    }

    @Override
    public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, SupportMenu menu)
    {
        return ((ActionMode.Callback) db).onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    /**
     * baseAddress, size and name are required. With all three null the message is "Missing
     * required properties: baseAddress size name"; the fourth value may stay null.
     */
    public final BinaryImage buildBinaryImage()
    {
        String missing;
        if ((Long) db == null)
        {
            missing = " baseAddress";
        }
        else
        {
            missing = "";
        }
        if ((Long) columns == null)
        {
            missing = missing.concat(" size");
        }
        if ((String) tableName == null)
        {
            missing = missing.concat(" name");
        }
        if (!missing.isEmpty())
        {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new BinaryImage((Long) db, (Long) columns, (String) tableName, (String) createStatement);
    }

    // Depth-first visit that appends each node after its dependencies.
    public final void dfs(Object node, ArrayList result, HashSet visiting)
    {
        // Nodes already in result are skipped, so a shared dependency appears once. A node met
        // again while still in visiting means a cycle, so A→B→A throws. With edges A→[B] and
        // B→[C], dfs(A) appends C, then B, then A.
        if (result.contains(node))
        {
            return;
        }
        if (visiting.contains(node))
        {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList edges = (ArrayList) ((SimpleArrayMap) tableName).get(node);
        if (edges != null)
        {
            int size = edges.size();
            for (int i = 0; i < size; i++)
            {
                dfs(edges.get(i), result, visiting);
            }
        }
        // Removing the node after its children lets another path reach it later; the result check
        // then returns early instead of reporting a cycle.
        visiting.remove(node);
        result.add(node);
    }

    public final ActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode)
    {
        // Matches by identity of the support mode. On a miss it creates a wrapper and appends it,
        // so the list grows by one for each distinct mode.
        int size = ((ArrayList) createStatement).size();
        for (int i = 0; i < size; i++)
        {
            ActionModeWrapper wrapper = (ActionModeWrapper) ((ArrayList) createStatement).get(i);
            if (wrapper != null && wrapper.supportMode == mode)
            {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) tableName, mode);
        ((ArrayList) createStatement).add(wrapper);
        return wrapper;
    }

    @Override
    public final Object get()
    {
        // All four sources are read before branching, so the clock is fetched even on API 21 and
        // above. There ModernWorkScheduler is built without it, while older versions get
        // LegacyWorkScheduler with the clock.
        Context context = (Context) ((InstanceSource) db).get();
        EventStore eventStore = (EventStore) ((InstanceSource) tableName).get();
        SchedulerConfig config = (SchedulerConfig) ((InstanceSource) createStatement).get();
        Clock clock = (Clock) ((InstanceSource) columns).get();
        return Build.VERSION.SDK_INT >= 21
                ? new ModernWorkScheduler(context, eventStore, config)
                : new LegacyWorkScheduler(context, config, eventStore, clock);
    }

    public final List loadNotifications()
    {
        // Queries with the columns array so that the column indexes match what readNotifications
        // reads.
        Cursor cursor = ((SQLiteDatabase) db).query("NotificationTable", (String[]) columns, null, null, null, null, null);
        ArrayList list = readNotifications(cursor);
        cursor.close();
        return list;
    }

    public final ArrayList readNotifications(Cursor cursor)
    {
        ArrayList list = new ArrayList<>();
        // A row is kept only when all three columns are non-null and not the text "null". Each row
        // has its own try, so an exception drops only that row. For example the row (3, 12,
        // 900000) gives a TimeMarker with id 3, eventId 12 and timeBeforeEvent 900000.
        while (cursor.moveToNext())
        {
            TimeMarker entry = null;
            try
            {
                Integer id;
                if (cursor.getString(0) != null && !cursor.getString(0).equalsIgnoreCase("null"))
                {
                    id = cursor.getInt(0);
                }
                else
                {
                    id = null;
                }
                Integer eventId;
                if (cursor.getString(1) != null && !cursor.getString(1).equalsIgnoreCase("null"))
                {
                    eventId = cursor.getInt(1);
                }
                else
                {
                    eventId = null;
                }
                Long timeBeforeEvent;
                if (cursor.getString(2) != null && !cursor.getString(2).equalsIgnoreCase("null"))
                {
                    timeBeforeEvent = cursor.getLong(2);
                }
                else
                {
                    timeBeforeEvent = null;
                }
                if (id != null && eventId != null && timeBeforeEvent != null)
                {
                    TimeMarker created = new TimeMarker();
                    created.id = id;
                    created.eventId = eventId;
                    created.timeBeforeEvent = timeBeforeEvent;
                    entry = created;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (entry != null)
            {
                list.add(entry);
            }
        }
        return list;
    }

    public final Menu getMenuWrapper(SupportMenu supportMenu)
    {
        // Creates a MenuWrapperICS the first time a SupportMenu is seen and returns the same
        // wrapper on later calls for that menu.
        Menu menu = (Menu) ((SimpleArrayMap) this.columns).get(supportMenu);
        if (menu == null)
        {
            Context context = (Context) this.tableName;
            MenuWrapperICS wrapper = new MenuWrapperICS(context, supportMenu);
            ((SimpleArrayMap) this.columns).put(supportMenu, wrapper);
            menu = wrapper;
        }
        return menu;
    }

    public final void deleteNotification(Integer id)
    {
        // A null id does nothing; otherwise the row with that id is deleted.
        if (id == null)
        {
            return;
        }
        ((SQLiteDatabase) db).delete("NotificationTable", "id='" + id + "'", null);
    }

    // Restores the persisted bundle, falling back to the default one.
    public final Bundle loadBundle()
    {
        // createStatement caches the result, so the preferences are parsed only on the first call
        // after construction. saveBundle also fills the cache.
        if ((Bundle) createStatement == null)
        {
            String stored = ((PreferenceStore) columns).getPreferences().getString((String) tableName, null);
            if (stored != null)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    // The stored value is an array of objects with n for the name, t for the type
                    // (s, d or l) and v for the value as text, as saveBundle writes it. For
                    // example {"n":"a","t":"l","v":"5"} becomes long 5 under "a". A bad entry is
                    // logged and dropped while the rest still load.
                    JSONArray array = new JSONArray(stored);
                    for (int i = 0; i < array.length(); i++)
                    {
                        try
                        {
                            JSONObject item = array.getJSONObject(i);
                            String name = item.getString("n");
                            String type = item.getString("t");
                            switch (type)
                            {
                                case "s":
                                    bundle.putString(name, item.getString("v"));
                                    break;
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(item.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(item.getString("v")));
                                    break;
                                default:
                                    MeasurementLogger logger = ((AppMeasurementImpl) ((PreferenceStore) columns).service).logger;
                                    AppMeasurementImpl.ensureReady(logger);
                                    logger.warn.log(type, "Unrecognized persisted bundle type. Type");
                                    break;
                            }
                        }
                        catch (JSONException | NumberFormatException e)
                        {
                            MeasurementLogger logger = ((AppMeasurementImpl) ((PreferenceStore) columns).service).logger;
                            AppMeasurementImpl.ensureReady(logger);
                            logger.warn.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    createStatement = bundle;
                }
                catch (JSONException e)
                {
                    MeasurementLogger logger = ((AppMeasurementImpl) ((PreferenceStore) columns).service).logger;
                    AppMeasurementImpl.ensureReady(logger);
                    logger.warn.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            if ((Bundle) createStatement == null)
            {
                // The default Bundle object in db itself is cached and returned, not a copy of it.
                createStatement = (Bundle) db;
            }
        }
        return (Bundle) createStatement;
    }

    public final ScriptValue evaluate(EvaluationScope scope, com.google.android.gms.internal.measurement.Statement... statements)
    {
        // This returns the result of the last statement, or ScriptValue.UNDEFINED when no
        // statements are given. Only o_2 and m_2 results go through the evaluator with the
        // caller's scope.
        ScriptValue result = ScriptValue.UNDEFINED;
        for (com.google.android.gms.internal.measurement.Statement statement : statements)
        {
            result = SdkHelpers.toValue(statement);
            SdkHelpers.K((EvaluationScope) createStatement);
            if (result instanceof o_2 || result instanceof m_2)
            {
                result = ((o1_2) db).evaluate(scope, result);
            }
        }
        return result;
    }

    // Persists the bundle as a JSON array of name/value/type entries.
    public final void saveBundle(Bundle bundle)
    {
        // Null is treated as an empty bundle, and an empty bundle removes the key so that the next
        // load falls back to the default.
        if (bundle == null)
        {
            bundle = new Bundle();
        }
        SharedPreferences.Editor editor = ((PreferenceStore) this.columns).getPreferences().edit();
        if (bundle.size() == 0)
        {
            editor.remove((String) this.tableName);
        }
        else
        {
            String key = (String) this.tableName;
            JSONArray array = new JSONArray();
            for (String name : bundle.keySet())
            {
                Object value = bundle.get(name);
                if (value != null)
                {
                    try
                    {
                        JSONObject object = new JSONObject();
                        object.put("n", name);
                        object.put("v", value.toString());
                        String type;
                        // Only String, Long and Double values are written. Any other type, such as
                        // Integer, is logged and skipped by continue, so it is missing from the
                        // JSON but stays in the cached bundle.
                        if (value instanceof String)
                        {
                            type = "s";
                        }
                        else if (value instanceof Long)
                        {
                            type = "l";
                        }
                        else
                        {
                            if (!(value instanceof Double))
                            {
                                MeasurementLogger logger = ((AppMeasurementImpl) ((PreferenceStore) this.columns).service).logger;
                                AppMeasurementImpl.ensureReady(logger);
                                logger.warn.log(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                continue;
                            }
                            type = "d";
                        }
                        object.put("t", type);
                        array.put(object);
                    }
                    catch (JSONException e)
                    {
                        MeasurementLogger logger = ((AppMeasurementImpl) ((PreferenceStore) this.columns).service).logger;
                        AppMeasurementImpl.ensureReady(logger);
                        logger.warn.log(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            // Entries follow the bundle's keySet order, and null values are left out.
            editor.putString(key, array.toString());
        }
        // apply commits in the background, while the cache is updated at once, so loadBundle
        // returns this bundle without reading the preferences.
        editor.apply();
        this.createStatement = bundle;
    }
}
