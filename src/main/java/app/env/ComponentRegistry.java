/*
 * Keeps one lazily created instance of each shared component: palette, buffer caches, settings
 * store, preferences, notifier and scheduler. Each getter reads its field, builds the object on
 * the first call, stores it and returns it, so later calls get the same instance. The palette,
 * notifier and scheduler receive this registry when they are built, so they can reach the other
 * components through it. The remaining public fields have no getter here and are read or set
 * directly.
 */
package app.env;

import app.crashlytics.CrashlyticsHandler;

import installer.DynamicHolder;

import android.content.Context;
import android.content.SharedPreferences;

import app.ui.SimplePool;

import app.core.ColorPalette;

import countdown.events.TimeAlarmNotification;

import app.cache.Cache;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;

/** Lazily creates and holds shared app components. */
public final class ComponentRegistry {
	public AppConstants settingsStore;
	public ColorPalette provider;
	public CrashlyticsHandler crashlyticsHandler;
	public TimeAlarmNotification alarm;
	public TimeAlarmNotification backupAlarm;
	public TimeHelper notifier;
	public SimplePool cache;
	public SharedPreferences preferences;
	public DynamicHolder scheduler;

	public ComponentRegistry() {
	}

	/**
	 * Creates the palette with this registry on first use. Storing the field again when it was
	 * already set is harmless because the same reference is written back.
	 */
	public final ColorPalette getProvider() {
		ColorPalette provider=this.provider;
		if (provider == null) {
			provider = new ColorPalette(this);
		}
		this.provider = provider;
		return provider;
	}

	public Cache pendingBuffers;

	/**
	 * Each buffer getter passes its own number to Cache (12, 13, 16 or 17). The cache built on
	 * first use is returned on every later call.
	 */
	public final Cache getPendingBuffers() {
		Cache buffers=this.pendingBuffers;
		if (buffers == null) {
			buffers = new Cache(12);
		}
		this.pendingBuffers = buffers;
		return buffers;
	}

	public Cache tempBuffers;

	public final Cache getTempBuffers() {
		Cache buffers=this.tempBuffers;
		if (buffers == null) {
			buffers = new Cache(13);
		}
		this.tempBuffers = buffers;
		return buffers;
	}

	public Cache sessionBuffers;
	public Cache backupBuffers;
	public Cache historyBuffers;

	public final Cache getHistoryBuffers() {
		Cache buffers=this.historyBuffers;
		if (buffers == null) {
			buffers = new Cache(16);
		}
		this.historyBuffers = buffers;
		return buffers;
	}

	public Cache archiveBuffers;

	public final Cache getArchiveBuffers() {
		Cache buffers=this.archiveBuffers;
		if (buffers == null) {
			buffers = new Cache(17);
		}
		this.archiveBuffers = buffers;
		return buffers;
	}

	/**
	 * A null context cannot open preferences, so the cached field is returned as is. It stays null
	 * until some call has passed a context.
	 */
	public final SharedPreferences getPreferences(final Context context) {
		if (context == null) {
			return this.preferences;
		}
		SharedPreferences preferences=this.preferences;
		if (preferences == null) {
			// Makes sure the settings store exists before the preferences file is first opened;
			// the returned store is not needed here.
			this.getSettingsStore();
			// A different file name would start with no stored values.
			preferences = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		}
		this.preferences = preferences;
		return preferences;
	}

	public final AppConstants getSettingsStore() {
		AppConstants constants=this.settingsStore;
		if (constants == null) {
			constants = new AppConstants();
		}
		this.settingsStore = constants;
		return constants;
	}

	public final TimeHelper getNotifier() {
		TimeHelper helper = this.notifier;
		if (helper == null) {
			helper = new TimeHelper(this);
		}
		this.notifier = helper;
		return helper;
	}

	/**
	 * Built once with 17 and this registry, then reused on every call.
	 */
	public final DynamicHolder getScheduler() {
		DynamicHolder holder=this.scheduler;
		if (holder == null) {
			holder = new DynamicHolder(17, this);
		}
		this.scheduler = holder;
		return holder;
	}
}
