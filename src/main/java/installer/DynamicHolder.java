/*
 * Bundles several unrelated roles into one class, picked by the int kind and by which constructor
 * fills the two Object slots, primary and helper. The roles are: a time-picker callback that
 * updates a Calendar and tells an activity; a cross-process file lock created by acquireFidLock
 * and ended by releaseLock; a reflective object factory, where createInstanceCreator returns
 * kind-8 or kind-9 holders whose createInstance builds the value; reading and writing a persisted
 * installation JSON file whose path getPersistedFile computes lazily; and widget-refresh, boot and
 * sound-picker helpers. Each method casts the slots to the types its role expects, so calling it
 * on a holder built for another role can throw ClassCastException.
 */
package installer;

import app.database.DatabaseSession;
import util.TypeHelper;

import files.FileStore;

import app.installations.InstallationEntry;
import app.installations.RegistrationStatus;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;

import app.env.ComponentRegistry;
import app.listeners.NotificationClickListener;
import app.listeners.NotificationPickerListener;
import app.listeners.RepeatClickListener;
import app.sound.SoundManager;
import app.storage.FiamListener;
import app.storage.GroupStore;
import app.task.Task;
import app.task.SuccessContinuation;
import app.text.QueryFormat;

import analytics.ContinuationTask;

import countdown.calendar.CountdownApplication;
import countdown.events.AMain;
import countdown.events.AWidgetSettings;
import countdown.events.AddNotificationActivity;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditNotificationActivity;
import countdown.events.WidgetPanel_2;
import countdown.events.WidgetPanel_4;
import countdown.events.task.ReceiverBootNotification;

import app.cache.Cache;
import androidx.core.app.ActivityCompat;

import core.AppInstance;
import errors.TypeCreationException;
import factory.ObjectFactory;
import factory.OrderedFactory;
import factory.StandardFactory;
import pickers.TimeSetListener;
import reflection.AccessHelper;
import types.TypeKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicHolder implements SuccessContinuation, ObjectFactory, TimeSetListener {
    // selects which role this holder plays in the switch-based methods
    public final int kind;
    /**
     * The role's main object. Depending on the kind, it is a Calendar, Constructor, Type,
     * FileChannel, Map, Activity, ComponentRegistry, marker file name or the lazily built
     * persisted File.
     */
    public Object primary;
    /**
     * The role's companion object, such as a listener, FileLock, FileStore, AppInstance,
     * ReportController, AccessHelper or the creating holder.
     */
    public Object helper;

    /**
     * Kinds 3, 4 and 5 leave both slots null. Any other kind gets two fresh AtomicInteger
     * counters, so new DynamicHolder(0) starts with primary and helper each at zero.
     */
    public DynamicHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
            case 4:
            case 5:
                break;
            default:
                primary = new AtomicInteger();
                helper = new AtomicInteger();
                break;
        }
    }

    /**
     * The argument order here is helper then primary. The (primary, helper, kind) constructor
     * uses the reverse order, primary then helper.
     */
    public DynamicHolder(int kind, Object helper, Object primary) {
        this.kind = kind;
        this.helper = helper;
        this.primary = primary;
    }

    public DynamicHolder(int kind, Object primary) {
        this.kind = kind;
        this.primary = primary;
    }

    public DynamicHolder(Object primary, Object helper, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.helper = helper;
    }

    /**
     * Primary stays null, so getPersistedFile builds the file path on its first call.
     */
    public DynamicHolder(AppInstance appInstance) {
        kind = 7;
        helper = appInstance;
    }

    /**
     * The map is checked for the requested type and raw type at the start of
     * createInstanceCreator, and toString prints it for this kind.
     */
    public DynamicHolder(Map map) {
        kind = 10;
        helper = AccessHelper.INSTANCE;
        primary = map;
    }

    /**
     * The activity is what requestStoragePermission checks against and what pickSoundFile launches
     * from.
     */
    public DynamicHolder(Activity activity) {
        kind = 16;
        primary = activity;
        helper = new Cache(15);
    }

    @Override // pickers.TimeSetListener
    public final void onTimeSet(int hour, int minute, int second) {
        // Every case keeps the Calendar's year, month and day and replaces only the time. Case 11
        // and the default drop the picker's seconds, while 12 and 13 keep them: for 9, 30, 15,
        // case 11 gives 09:30:00 and case 12 gives 09:30:15. Case 12 passes the calendar as the
        // first updateTimes argument and 13 passes it as the second.
        switch (kind) {
            case 11:
                ((Calendar) primary).set(((Calendar) primary).get(Calendar.YEAR),
                ((Calendar) primary).get(Calendar.MONTH),
                ((Calendar) primary).get(Calendar.DAY_OF_MONTH),
                        hour, minute,0);
                NotificationClickListener listener = (NotificationClickListener) helper;
                listener.activity.updateDisplay((Calendar) primary);
                break;
            case 12:
                ((Calendar) primary).set(((Calendar) primary).get(Calendar.YEAR),
                        ((Calendar) primary).get(Calendar.MONTH),
                            ((Calendar) primary).get(Calendar.DAY_OF_MONTH),
                                hour, minute, second);
                RepeatClickListener startListener = (RepeatClickListener) helper;
                startListener.activity.updateTimes((Calendar) primary, null);
                break;
            case 13:
                ((Calendar) primary).set(((Calendar) primary).get(Calendar.YEAR),
                    ((Calendar) primary).get(Calendar.MONTH),
                        ((Calendar) primary).get(Calendar.DAY_OF_MONTH),
                            hour, minute, second);
                RepeatClickListener stopListener = (RepeatClickListener) helper;
                stopListener.activity.updateTimes(null, (Calendar) primary);
                break;
            default:
                ((Calendar) primary).set(((Calendar) primary).get(Calendar.YEAR),
                ((Calendar) primary).get(Calendar.MONTH),
                    ((Calendar) primary).get(Calendar.DAY_OF_MONTH),
                        hour, minute,0);
                NotificationPickerListener pickerListener = (NotificationPickerListener) helper;
                pickerListener.activity.refreshTimeLabel((Calendar) primary);
                break;
        }
    }

    /**
     * The channel is opened on "generatefid.lock" in the app's files directory, and "rw" mode
     * creates the file if it is missing. channel.lock() blocks until this process holds an
     * exclusive lock, which other processes also see. The returned kind-6 holder keeps the channel
     * in primary and the lock in helper, matching the casts in releaseLock.
     */
    public static DynamicHolder acquireFidLock(Context context) {
        FileLock lock = null;
        FileChannel channel = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new DynamicHolder(channel, lock, 6);
        } catch (IOException | Error | OverlappingFileLockException exc) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", exc);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                }
            }
            return null;
        }
    }

    /**
     * Returns null when any argument is null, the directory is missing or listing fails, and
     * registry is only null-checked. Otherwise it maps each name passing NameFilter(4) to its byte
     * length, so root "/data" and folder "x" list "/data/x".
     */
    public static HashMap listFileSizes(String root, String folder, ComponentRegistry registry) {
        if(root == null || folder == null || registry == null)
            return null;

        File dir = new File(root + "/" + folder);

        if(!dir.exists()) return null;

        HashMap<String, Long> sizes = new HashMap<>();
        String[] names = dir.list(new NameFilter(4));

        if(names == null) return null;

        for(String name: names) {
            sizes.put(name, new File(dir, name).length());
        }

        return sizes;
    }

    public static void refreshWidgetPanel2(Context context) {
        Intent intent = new Intent(context, WidgetPanel_2.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetPanel_2.class));
        // The broadcast is sent only when at least one instance of this widget exists.
        if(ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    @Override // factory.ObjectFactory
    public final Object createInstance() {
        switch (kind) {
            // Primary holds a no-arg Constructor, and newInstance(null) passes no arguments. An
            // InvocationTargetException is unwrapped so the constructor's own exception becomes
            // the cause. IllegalAccessException is raised as an AssertionError, not a
            // RuntimeException.
            case 8:
                try {
                    return ((Constructor) primary).newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + primary + " with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke " + primary + " with no args", e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            default:
                // Primary holds the full EnumSet type, whose first type argument must be a Class.
                // EnumSet<Color> returns the empty EnumSet.noneOf(Color.class), while a raw
                // EnumSet or a wildcard argument throws TypeCreationException.
                Type type = (Type) primary;
                if (!(type instanceof ParameterizedType)) {
                    throw new TypeCreationException("Invalid EnumSet type: " + ((Type) primary).toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (elementType instanceof Class) {
                    return EnumSet.noneOf((Class) elementType);
                }
                throw new TypeCreationException("Invalid EnumSet type: " + ((Type) primary).toString());
        }
    }

    /**
     * Primary is the marker file name and helper's FileStore directory is its parent.
     * createNewFile returns false for an existing file, so repeated calls change nothing, and an
     * IOException is logged instead of thrown.
     */
    public final void createMarkerFile() {
        try {
            FileStore fileStore = (FileStore) helper;
            String fileName = (String) primary;
            new File((File) fileStore.directory, fileName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + primary, e);
        }
    }

    /**
     * Candidates are tried in order: the map checks, then any declared no-arg constructor of any
     * visibility, then default collection and map factories, then FiamListener. ArrayList, which
     * has a no-arg constructor, gets a kind-8 holder. The interface List has none, so it reaches
     * the Collection branch and gets StandardFactory(2).
     */
    public final ObjectFactory createInstanceCreator(TypeKey typeKey) {
        Type type = typeKey.type;
        QueryFormat.assertNull(((Map)primary).get(type));
        Class<? super Object> rawType = typeKey.rawType;
        QueryFormat.assertNull(((Map)primary).get(rawType));
        ObjectFactory creator = null;
        DynamicHolder holderOfConstructor = null;
        try {
            Constructor declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                ((AccessHelper) helper).makeAccessible(declaredConstructor);
            }
            // This matches the (kind, helper, primary) constructor, so the Constructor lands in
            // primary, where createInstance case 8 reads it.
            holderOfConstructor = new DynamicHolder(8, this, declaredConstructor);
        } catch (NoSuchMethodException e) {}

		if(holderOfConstructor != null) return holderOfConstructor;

        // Subtypes are tested before their supertypes. SortedSet and EnumSet are checked before
        // Set because both are Sets, and ConcurrentNavigableMap comes before ConcurrentMap and
        // SortedMap because it extends both.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                creator = new StandardFactory(1);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                creator = new DynamicHolder(9, this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                creator = new OrderedFactory(1);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                creator = new androidx.datastore.preferences.protobuf.DefaultCollectionFactory(2);
            } else {
                creator = new StandardFactory(2);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                creator = new OrderedFactory(2);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                creator = new androidx.datastore.preferences.protobuf.DefaultCollectionFactory(0);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                creator = new StandardFactory(0);
            } else if ((type instanceof ParameterizedType) && !String.class.isAssignableFrom(TypeHelper.rawTypeOf(TypeHelper.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0])))) {
                creator = new OrderedFactory(0);
            } else {
                creator = new androidx.datastore.preferences.protobuf.DefaultCollectionFactory(1);
            }
        }
        if (creator != null) {
            return creator;
        }
        // Reached for types that are neither collections nor maps and have no no-arg constructor.
        // FiamListener gets this holder plus both forms of the type.
        return new FiamListener(this, rawType, type);
    }

    @Override // app.task.SuccessContinuation
    public final Task then(Object result) {
        // Helper must be a ReportController. The result is cast to Boolean, and the continuation
        // is submitted to the controller's worker, whose Task is returned.
        return ((ReportController) helper).worker.submit(new ContinuationTask(2, this, (Boolean) result));
    }

    /**
     * Double-checked locking: the outer test skips the lock once the path is set, and the inner
     * test keeps two racing threads from both building it. A storage key "abc" yields
     * "PersistedInstallation.abc.json" in the files directory.
     */
    public final File getPersistedFile() {
        if (primary == null) {
            synchronized (this) {
                if (primary == null) {
                    AppInstance appInstance = (AppInstance) helper;
                    appInstance.verify();
                    File filesDir = appInstance.context.getFilesDir();
                    primary = new File(filesDir, "PersistedInstallation." + ((AppInstance) helper).getStorageKey() + ".json");
                }
            }
        }
        return (File) primary;
    }

    /**
     * Opens a picker for any openable audio content and asks for read and persistable URI grants.
     * The last chosen folder, when stored in settings, is passed as the initial location. The
     * result returns to the primary activity with request code 2.
     */
    public final void pickSoundFile(SoundManager soundManager){
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if(soundManager.settings.getProperty("last.selected.sound.dir") != null){
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, soundManager.settings.getProperty("last.selected.sound.dir"));
        }

        ((Activity)primary).startActivityForResult(intent, 2);
    }

    /**
     * Status is stored as an ordinal and read back by index, so reordering RegistrationStatus
     * constants changes what existing files mean. With org.json, a null field leaves its key out,
     * and the reader then falls back to its default.
     */
    public final void writePersistedInstallation(InstallationEntry registrationData) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", registrationData.installationId);
            json.put("Status", registrationData.registrationStatus.ordinal());
            json.put("AuthToken", registrationData.authToken);
            json.put("RefreshToken", registrationData.refreshToken);
            json.put("TokenCreationEpochInSecs", registrationData.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", registrationData.expiresInSecs);
            json.put("FisError", registrationData.errorMessage);
            AppInstance appInstance = (AppInstance) helper;
            appInstance.verify();
            // The JSON goes to a temp file in the same directory first. The persisted file is
            // replaced by the rename only after the whole content is written. A JSON or I/O
            // failure is caught and nothing is reported to the caller.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", appInstance.context.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            }
            if (tempFile.renameTo(getPersistedFile())) {
                return;
            }
            throw new IOException("unable to rename the tmpfile to PersistedInstallation");
        } catch (JSONException | IOException unused) {
        }
    }

    /**
     * Reads the whole file in 16384-byte chunks until read returns -1. A missing file, a read
     * failure or bad JSON gives an empty object, so every field takes its default: null strings,
     * status index 0 and zero times.
     */
    public final InstallationEntry readPersistedInstallation() {
        JSONObject json;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getPersistedFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                json = new JSONObject(byteArrayOutputStream.toString());
            }
        } catch (IOException | JSONException unused) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long creationTime = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        GroupStore builder = new GroupStore();
        builder.columns = 0L;
        // The first status and zero values are overwritten below. The built entry therefore
        // carries the stored values, so a stored Status of 2 becomes
        // RegistrationStatus.values()[2].
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.createStatement = 0L;
        builder.tableName = fid;
        builder.setRegistrationStatus(RegistrationStatus.values()[status]);
        builder.titleColumn = authToken;
        builder.positionColumn = refreshToken;
        builder.columns = creationTime;
        builder.createStatement = expiresIn;
        builder.colorColumn = fisError;
        return builder.buildEntry();
    }

    /**
     * Only valid on a holder from acquireFidLock. The lock is released before its channel is
     * closed, and any failure is only logged.
     */
    public final void releaseLock() {
        try {
            ((FileLock) helper).release();
            ((FileChannel) primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public final void refreshWidgetPanel4(Context context) {
        // Without a primary object on this holder, no broadcast is sent, whatever context is
        // passed.
        if(primary == null) return;
        Intent intent = new Intent(context, WidgetPanel_4.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetPanel_4.class));
        if(ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    // AMain registers as the ScheduleListener; the interface has no callbacks, so nothing is kept.
    public final void register(AMain main) {
    }

    // Closing the list widget's settings redraws the list widgets with the new options.
    public final void saveWidget(AWidgetSettings settings) {
        refreshWidgetPanel4(settings);
    }

    public final void handleBoot(Context context){
        // Expired events are moved to their next occurrence and the session closed before the
        // widgets are refreshed, so both panels are redrawn after the update.
        DatabaseSession session = new DatabaseSession(context, (ComponentRegistry)primary);
        // An existing ReceiverBootNotification in helper is reused, and a new one is made only
        // when the slot is empty. Primary must be a ComponentRegistry.
        helper = helper == null ? new ReceiverBootNotification(): (ReceiverBootNotification) helper;
        ReceiverBootNotification.advanceExpiredEvents(session, context, (ComponentRegistry) primary);
        session.close(true, false);
        refreshWidgetPanel2(context);
        refreshWidgetPanel4(context);
    }

    @Override // java.lang.Object
    public final java.lang.String toString() {
        // Kind 10 prints its map, and every other kind uses Object's default text.
        switch (kind) {
            case 10:
                return ((Map)primary).toString();
            default:
                return super.toString();
        }
    }

    public final void requestStoragePermission(){
        int hasPermission;
        // From API 33 (TIRAMISU) on, READ_EXTERNAL_STORAGE is not checked and the picker opens at
        // once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = 1;
        } else {
            hasPermission = (ActivityCompat.checkSelfPermission((Activity)primary, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)? 0:1;
        }

        // When the permission is denied, it is requested with request code 1 and the picker is not
        // opened in this call. When it is granted, the picker opens through the application's
        // sound manager.
        if(hasPermission == 0){
            Activity activity = (Activity) primary;
            if (activity != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }else {
            CountdownApplication countdownApplication = (CountdownApplication) ((Activity) primary).getApplication();
            pickSoundFile(countdownApplication.soundManager);
        }
    }
}
