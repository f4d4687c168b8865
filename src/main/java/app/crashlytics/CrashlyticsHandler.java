/*
 * Acts as one adapter for many callback interfaces: a constructor or attachReceiver stores one
 * object in target, and each method casts target to the type its role needs. Task callbacks
 * release a CountDownLatch, breadcrumbs become JSON handed to the ReportController's worker, and
 * uncaught exceptions are submitted and awaited under the controller's lock. Changed insets update
 * a CoordinatorLayout. get assembles a per-priority SchedulingConfig, and deleteBackupFiles
 * removes backup files and starts media scans. logEvent chooses a measurement channel by origin
 * and flags, then a log call by argument count.
 */
package app.crashlytics;

import app.text.QueryFormat;

import installer.BreadcrumbLogger;
import installer.CacheWriteTask;
import installer.CrashCore;
import installer.DeviceInfo;
import installer.ReportController;
import installer.TaskUtils;
import installer.UncaughtExceptionTask;

import pager.PagerHolder;

import android.view.GestureDetector.OnGestureListener;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.ObjectsCompat;
import androidx.core.view.ViewCompat;

import scheduling.SettingsProvider;
import scheduling.SchedulerFlag;
import scheduling.SchedulingConfig;

import com.google.android.gms.internal.measurement.o1_2;

import countdown.events.backup.ARecovery_file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;

import select.StyleExtractor;

import analytics.AppMeasurementImpl;
import analytics.NetworkResponseHandler;
import analytics.ResponseListener;
import analytics.EventTrackingHelper;
import analytics.LogChannel;
import analytics.MeasurementLogger;
import analytics.LogSink;
import analytics.MeasurementHolder;

import app.task.Task;


import insets.ViewRegistry;
import insets.ActionCallback;
import insets.InsetsImpl;
import insets.InsetsCompat;
import insets.InsetsListener;


import app.resources.StringIds;
import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import app.task.CompletionListener;
import app.ui.ClxListener;
import transport.Priority;
import time.TimeSource;
import inject.ValueProvider;
import app.media.MediaScanCallback;
import factory.ConfigFactory;
import events.EventReceiver;
import breadcrumb.BreadcrumbSink;

public final class CrashlyticsHandler implements InsetsListener, StyleExtractor, ActionCallback, ConfigFactory, ResponseListener, LogSink, OnSuccessListener, OnFailureListener, CompletionListener, EventReceiver, BreadcrumbSink {
    /**
     * Holds whatever the constructor or attachReceiver stored. A method called while it holds
     * another type fails with ClassCastException, and deleteBackupFiles replaces it with its
     * latest MediaScannerConnection.
     */
    public Object target;

    public CrashlyticsHandler() {}

    /**
     * Any kind other than 14 starts target as an empty HashMap; 14 leaves it null.
     */
    public CrashlyticsHandler(int kind) {
        if (kind != 14) {
            target = new HashMap<>();
            return;
        }
    }

    /**
     * A latch of count one is released by whichever of onSuccess, onFailure or onCompleted runs
     * first; later counts have no further effect once it is at zero.
     */
    public CrashlyticsHandler(QueryFormat format) {
        target = new CountDownLatch(1);
    }

    public CrashlyticsHandler(Context context, OnGestureListener listener) {
        target = new GestureDetector(context, listener, null);
    }

    public CrashlyticsHandler(Object value) {
        this.target = value;
    }

    /**
     * Copies every bundle entry into a parameters object and wraps it with the name. For example,
     * a bundle {count=3} and name "open" yield {"name":"open","parameters":{"count":3}}. A value
     * JSONObject rejects, such as a non-finite double, raises JSONException.
     */
    public static String bundleToJson(Bundle bundle, String name) throws JSONException {
        JSONObject params = new JSONObject();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }

        JSONObject breadcrumb = new JSONObject();
        breadcrumb.put("name", name);
        breadcrumb.put("parameters", params);
        return breadcrumb.toString();
    }

    @Override
    public final boolean isItalic(Object font) {
        return ((FontsContractCompat.FontInfo) font).isItalic();
    }

    @Override
    public final void attachReceiver(BreadcrumbLogger handler) {
        this.target = handler;
        boolean shouldLog = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        if (shouldLog) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final InsetsCompat applyInsets(View view, InsetsCompat insets) {
        // Only reacts when the insets differ from the layout's last window insets; equal insets
        // are returned without touching the layout.
        CoordinatorLayout layout = (CoordinatorLayout) target;
        if (!ObjectsCompat.equals(layout.getLastWindowInsets(), insets)) {
            // layout.v = insets: no public setter; the real CoordinatorLayout stores its own insets.
            int amount = insets.insetAmount();
            // Drawing is skipped only when there is no inset amount and no background: amount 0
            // with no background gives setWillNotDraw(true), while amount 24 gives false.
            boolean hasInsets = amount > 0;
            // layout.w = hasInsets: no public setter; the real CoordinatorLayout sets it itself.
            layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
            InsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    WeakHashMap registry = ViewRegistry.registry;
                    if (ViewCompat.getFitsSystemWindows(child)
                            && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null
                            && impl.isConsumed()) {
                        break;
                    }
                }
            }
            // A new layout pass is requested whenever the insets changed, whether or not any were
            // consumed.
            layout.requestLayout();
        }
        return insets;
    }

    @Override
    public final int getWeight(Object font) {
        return ((FontsContractCompat.FontInfo) font).getWeight();
    }

    @Override
    public final void logBreadcrumb(Bundle bundle, String name) {
        // Nothing is sent while no logger has been attached.
        BreadcrumbLogger handler = (BreadcrumbLogger) target;
        if (handler != null) {
            try {
                String jsonStr = bundleToJson(bundle, name);
                String log = "$A$:".concat(jsonStr);
                CrashCore svc = handler.core;
                // The timestamp is relative to the core's start time: a start of 1000 and a
                // current time of 1500 give 500.
                long timestamp = System.currentTimeMillis() - svc.startTime;
                ReportController reportManager = svc.controller;
                // getClass throws NullPointerException here if the core has no controller, before
                // any task is built.
                reportManager.getClass();

                CacheWriteTask task = new CacheWriteTask(reportManager, timestamp, log);

                // The write is handed to the controller's worker; this method does not wait for
                // it.
                reportManager.worker.submit(task);
            } catch (JSONException e) {
                // A serialization failure only logs a warning, and the breadcrumb is dropped.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Holding the controller's monitor for the whole call makes concurrent uncaught exceptions on
     * the same controller run one after another. Each submits its task and passes it to
     * TaskUtils.await before the next one starts.
     */
    public final void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable ex) {
        ReportController manager = (ReportController) target;
        synchronized (manager) {
            String message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();

            boolean shouldLog = Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            if (shouldLog) {
                Log.d("FirebaseCrashlytics", message, null);
            }

            // Captured before submission, so the recorded time is when handling began, not when
            // the worker picks the task up.
            long currentTimestamp = System.currentTimeMillis();

            Task task = manager.worker.submitCallable(
                    new UncaughtExceptionTask(manager, currentTimestamp, ex, thread, settingsProvider));

            try {
                if (false) {
                    throw (TimeoutException) null;
                }
                // Any exception from waiting is logged here and not rethrown, so the caller
                // continues once the lock is released.
                TaskUtils.await(task);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Each of the three completion callbacks counts the latch down, so waiters are freed on
     * success, failure or completion alike.
     */
    @Override
    public final void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void onCompleted() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void onAnalyticsEvent(String event, Bundle bundle) {
        if (!TextUtils.isEmpty(event)) {
            ((EventTrackingHelper) target).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }

        // Before logging, the clock getClass call throws NullPointerException if the service has
        // no clock.
        EventTrackingHelper helper = (EventTrackingHelper) target;
        ((AppMeasurementImpl) helper.service).clock.getClass();
        long now = System.currentTimeMillis();
        helper.logEventInternal("auto", "_err", bundle, true, true, now);
    }

    @Override
    public final Object get() {
        ValueProvider factory = (ValueProvider) target;
        TimeSource settings = (TimeSource) factory.get();

        o1_2 builder = new o1_2(15, null);

        Priority defaultPriority = Priority.DEFAULT;
        ClxListener classificationListener = new ClxListener(6);
        Set<SchedulerFlag> emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        } else {
            classificationListener.flags = emptyFlags;
            classificationListener.delta = 30000L;
            classificationListener.maxDelay = 86400000L;
            Object item = classificationListener.build();
            ((Map) builder.n).put(defaultPriority, item);

            // HIGHEST priority config
            Priority highestPriority = Priority.HIGHEST;
            ClxListener highestListener = new ClxListener(6);
            Set<SchedulerFlag> emptyFlags2 = Collections.emptySet();
            if (emptyFlags2 == null) {
                throw new NullPointerException("Null flags");
            } else {
                highestListener.flags = emptyFlags2;
                highestListener.delta = 1000L;
                highestListener.maxDelay = 86400000L;
                Object highestItem = highestListener.build();
                ((Map) builder.n).put(highestPriority, highestItem);

                // VERY_LOW priority config
                Priority veryLowPriority = Priority.VERY_LOW;
                ClxListener veryLowListener = new ClxListener(6);
                Set<SchedulerFlag> emptyFlags3 = Collections.emptySet();
                if (emptyFlags3 == null) {
                    throw new NullPointerException("Null flags");
                } else {
                    veryLowListener.flags = emptyFlags3;
                    veryLowListener.delta = 86400000L;
                    veryLowListener.maxDelay = 86400000L;

                    // VERY_LOW alone replaces its empty flag set with an unmodifiable set holding
                    // only DEVICE_IDLE.
                    SchedulerFlag idleFlag = SchedulerFlag.DEVICE_IDLE;
                    SchedulerFlag[] flagsArray = new SchedulerFlag[]{idleFlag};
                    Set<SchedulerFlag> flagsSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(flagsArray)));
                    if (flagsSet == null) {
                        throw new NullPointerException("Null flags");
                    } else {
                        veryLowListener.flags = flagsSet;
                        Object veryLowItem = veryLowListener.build();
                        ((Map) builder.n).put(veryLowPriority, veryLowItem);

                        builder.m = settings;
                        // A null clock from the provider throws here, after all three priorities
                        // are already configured.
                        if (settings == null) {
                            throw new NullPointerException("missing required property: clock");
                        } else {
                            // Only three priorities are put, so this passes only if Priority has
                            // no other constants; any extra value makes get throw
                            // IllegalStateException.
                            if (((Map) builder.n).keySet().size() < Priority.values().length) {
                                throw new IllegalStateException("Not all priorities have been configured");
                            } else {
                                Map config = (Map) builder.n;
                                // The builder gets a fresh map, so the returned config keeps the
                                // filled map and later puts on the builder cannot change it.
                                builder.n = new HashMap();
                                return new SchedulingConfig((TimeSource) builder.m, config);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without effect for an empty list. With scoped storage, the directory is the app
     * storage path plus /Backup. Otherwise it is CountdownCalendar/Backup under the app files
     * directory when save_external_storage is true, or under the external storage root when it is
     * false or null, but only if DeviceInfo.getStatus() returns 0.
     */
    public final void deleteBackupFiles(ARecovery_file activity, final ArrayList filenames, Boolean save_external_storage) {
        if (filenames.isEmpty()) {
            // Do nothing
        } else {
            File dir;
            if (TimeHelper.isScopedStorageAvailable()) {
                final String path = QueryFormat.concat(TimeHelper.getStoragePath(activity), "/Backup");
                dir = new File(path);
            } else {
                final boolean useFilesDir = save_external_storage != null && save_external_storage;
                // A null save_external_storage counts as false. The external root is used only
                // when the status is 0; otherwise nothing is deleted.
                if (!useFilesDir && !Integer.valueOf(DeviceInfo.getStatus()).equals(0)) {
                    return;
                }
                String basePath;
                if (useFilesDir) {
                    basePath = activity.getFilesDir().toString();
                } else {
                    basePath = Environment.getExternalStorageDirectory().toString();
                }
                int mode = AppConstants.languageCode;
                final String dirPathStr = basePath + "/CountdownCalendar/Backup";
                dir = new File(dirPathStr);
            }

            // A missing directory ends the call silently, with no toasts.
            if (!dir.exists()) {
                // Directory doesn't exist, do nothing
            } else {
                for (int i = 0; i < filenames.size(); i++) {
                    String filename = (String) filenames.get(i);

                    File file = new File(dir, filename);

                    // Every step per file has its own catch, so a failed delete, scan or broadcast
                    // is printed and the next step and file still run.
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        final String filePath = file.getAbsolutePath();

                        // Only the latest connection is kept in target: the previous one is
                        // disconnected and cleared before a new one is created for this path, so
                        // target stays null if construction fails.
                        MediaScannerConnection existing = (MediaScannerConnection) target;
                        if (existing != null) {
                            existing.disconnect();
                        }
                        target = null;

                        try {
                            MediaScanCallback callback = new MediaScanCallback(1, CrashlyticsHandler.this, filePath);
                            MediaScannerConnection newConnection = new MediaScannerConnection(activity, callback);
                            target = newConnection;
                            newConnection.connect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The broadcast targets the external storage root, not the deleted file,
                        // and is sent once per filename.
                        String uriStr = "file://" + Environment.getExternalStorageDirectory();
                        Uri uri = Uri.parse(uriStr);

                        final Intent intent = new Intent("android.intent.action.MEDIA_MOUNTED", uri);
                        activity.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The toast names the file even when it did not exist or its delete returned
                    // false, since neither result is checked.
                    String message = activity.getString(StringIds.the_file_was_deleted) + ": " + filename;
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void recordLog(String source, int status, Throwable error, byte[] body, Map headers) {
        ((NetworkResponseHandler) target).onResponse(source, status, error, body, headers);
    }

    /**
     * Refreshes the pager held by the PagerHolder in target.
     */
    public final void flush() {
        ((PagerHolder) target).pager.refresh();
    }

    /**
     * Subtracting one maps originValue 1 to firstLevel, 2 to a second-level channel, 4 to
     * fourthLevel and 5 to a fifth-level channel; every other value, including 3, goes to
     * otherLevel. For 2 and 5, a true includeAppOrigin picks the flagged channel. Otherwise
     * includeCrashOrigin picks extended, and neither flag picks plain. For example, originValue 5
     * with false and true gives fifthLevelExtended.
     */
    public final void logEvent(int originValue, String name, List params, boolean includeAppOrigin, boolean includeCrashOrigin) {
        LogChannel channel;
        int origin = originValue - 1;
        if (origin == 0) {
            AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) ((MeasurementHolder) target).service;
            MeasurementLogger logger = appMeasurementImpl.logger;
            // Every branch runs checkInitialized on the logger before reading its channel.
            AppMeasurementImpl.checkInitialized(logger);
            channel = logger.firstLevel;
        } else if (origin == 1) {
            AppMeasurementImpl measurement = (AppMeasurementImpl) ((MeasurementHolder) target).service;
            if (includeAppOrigin) {
                MeasurementLogger logger = measurement.logger;
                AppMeasurementImpl.checkInitialized(logger);
                channel = logger.secondLevelFlagged;
            } else {
                if (!includeCrashOrigin) {
                    MeasurementLogger logger = measurement.logger;
                    AppMeasurementImpl.checkInitialized(logger);
                    channel = logger.secondLevelPlain;
                } else {
                    MeasurementLogger logger = measurement.logger;
                    AppMeasurementImpl.checkInitialized(logger);
                    channel = logger.secondLevelExtended;
                }
            }
        } else if (origin == 3) {
            AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) ((MeasurementHolder) target).service;
            MeasurementLogger logger = appMeasurementImpl.logger;
            AppMeasurementImpl.checkInitialized(logger);
            channel = logger.fourthLevel;
        } else if (origin != 4) {
            AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) ((MeasurementHolder) target).service;
            MeasurementLogger logger = appMeasurementImpl.logger;
            AppMeasurementImpl.checkInitialized(logger);
            channel = logger.otherLevel;
        } else {
            AppMeasurementImpl measurement = (AppMeasurementImpl) ((MeasurementHolder) target).service;
            if (includeAppOrigin) {
                MeasurementLogger logger = measurement.logger;
                AppMeasurementImpl.checkInitialized(logger);
                channel = logger.fifthLevelFlagged;
            } else {
                if (!includeCrashOrigin) {
                    MeasurementLogger logger = measurement.logger;
                    AppMeasurementImpl.checkInitialized(logger);
                    channel = logger.fifthLevelPlain;
                } else {
                    MeasurementLogger logger = measurement.logger;
                    AppMeasurementImpl.checkInitialized(logger);
                    channel = logger.fifthLevelExtended;
                }
            }
        }
        // Only one to three params are passed on. One becomes logOne(p0, name), two becomes
        // logTwo(p0, p1, name), and three becomes logThree(name, p0, p1, p2) with the name first.
        // Zero or more than three log just the name.
        int dim = params.size();
        if (dim != 1) {
            if (dim != 2) {
                if (dim != 3) {
                    channel.log(name);
                    return;
                }
                channel.logThree(name, params.get(0), params.get(1), params.get(2));
                return;
            }
            channel.logTwo(params.get(0), params.get(1), name);
            return;
        }
        channel.logOne(params.get(0), name);
    }

    // Crash reporting's stack-trace trimmer; this one keeps the trace as it is.
    public final StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        return stackTrace;
    }
}
