/*
 * Shows a dialog-style screen for picking a backup file to restore. onCreate scans one storage
 * location and a chain of fallback directories, then merges the maps it finds. It parses a
 * timestamp out of each name and orders the names with ItemOrderComparator. These maps go to
 * RestoreClickListener, whose click is performed straight away. ButtonClickListener instances with
 * codes 0 to 3 are attached to the close and remove views and to buttons that are never shown. Any
 * ProgressHolder dialog is dismissed on stop and on destroy.
 */
package countdown.events.backup;

import installer.DeviceInfo;
import installer.DynamicHolder;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import countdown.events.BaseActivity;

import progress.ProgressHolder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import app.resources.DrawableIds;
import app.resources.GaConfigIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.listeners.AppConstants;
import app.listeners.ItemOrderComparator;
import app.listeners.TimeHelper;

import actions.ButtonClickListener;
import actions.RestoreClickListener;

import app.env.ComponentRegistry;

public class ARecovery_file extends BaseActivity {
	
	public static final int ZERO = 0;
	public LinearLayout layoutMain;
	public LinearLayout layoutClose;
	public LinearLayout layoutRemove;
	public ComponentRegistry session;
	public ProgressHolder progressHolder;
	public DynamicHolder fileScanner;
	
	/**
	 * Creates the registry on the first call and stores it, so every later getHelper call in this
	 * activity returns the same instance.
	 */
	public final ComponentRegistry getHelper() {
	    ComponentRegistry currentSession = this.session;
	    if (currentSession == null) {
	        currentSession = new ComponentRegistry();
	    }
	    this.session = currentSession;
	    return currentSession;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Phones get the app theme. Tablets keep the window's own theme and are sized as a
		// floating panel further down.
		boolean isTablet = getResources().getBoolean(GaConfigIds.isTablet);
		if (!isTablet)
			super.setTheme(StyleIds.AppTheme);
		
		setContentView(LayoutIds.view_set_restore_file);
		// Touches outside the window leave it open.
		this.setFinishOnTouchOutside(false);
		getHelper().getNotifier().initializeSettings(ARecovery_file.this, true);
		layoutMain = (LinearLayout) findViewById(ViewIds.vsrf_ll_main);
		
		TextView titleText = (TextView) findViewById(ViewIds.vsrf_tv_head);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(ViewIds.vsrf_rl_fone);
		layoutClose = (LinearLayout) findViewById(ViewIds.vsrf_ll_close);
		LinearLayout closeInner = (LinearLayout) findViewById(ViewIds.vsrf_ll_close_inner);
		layoutRemove = (LinearLayout) findViewById(ViewIds.vsrf_ll_remove);
		TextView itemsText = (TextView) findViewById(ViewIds.vsrf_tv_remove);

		if (isTablet) {
			this.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TimeHelper helper = getHelper().getNotifier();
			// The heights are 5 and 8 rows; with rowHeight 60 they come to 300 and 480.
			int rootHeight = AppConstants.rowHeight * 5;
			int floatingHeight = AppConstants.rowHeight * 8;
			helper.applyWindowLayout(getWindow(), rootHeight, floatingHeight, relativeLayout, null, AppConstants.largePadding, AppConstants.largePadding);
			relativeLayout.setBackgroundColor(Color.TRANSPARENT);
			
		} else {
			relativeLayout.setBackgroundColor(Color.WHITE);
		}
		
		// This button is never added to the layout. It only carries a ButtonClickListener with
		// code 0 and is handed to the DynamicHolder, whose first argument is 15.
		Button dummyButton = new Button(ARecovery_file.this);
		dummyButton.setOnClickListener(new ButtonClickListener(this, ZERO));
		fileScanner = new DynamicHolder(10 + 5, dummyButton);
		
		// Backups in the external storage (or the app storage where that is used instead)
		HashMap storageFiles = null;
		ComponentRegistry scanHelper = getHelper();
		// With scoped storage, this scan and the fallback scan read the same app storage path with
		// the same subfolder, so both maps then hold the same names.
		if (TimeHelper.isScopedStorageAvailable()) {
			storageFiles = DynamicHolder.listFileSizes(TimeHelper.getStoragePath(this), "Backup", scanHelper);
			if (storageFiles == null || storageFiles.size() <= 0) {
				storageFiles = null;
			}
		} else {
			String externalPath = Environment.getExternalStorageDirectory() != null
					? Environment.getExternalStorageDirectory().toString() : null;
			// External storage is scanned only when its path exists and DeviceInfo.getStatus()
			// returns 0. Any other status skips this scan.
			if (externalPath == null || !Integer.valueOf(DeviceInfo.getStatus()).equals(0)) {
				storageFiles = null;
			} else {
				storageFiles = DynamicHolder.listFileSizes(externalPath, "CountdownCalendar/".concat("Backup"), scanHelper);
			}
		}
		
		// Backups in the data, files or root directory, tried in this order
		HashMap fallbackFiles = null;
		ComponentRegistry fallbackHelper = getHelper();
		if (TimeHelper.isScopedStorageAvailable()) {
			fallbackFiles = DynamicHolder.listFileSizes(TimeHelper.getStoragePath(this), "Backup", fallbackHelper);
			if (fallbackFiles == null || fallbackFiles.size() <= 0) {
				fallbackFiles = null;
			}
		} else {
			String dataPath = Environment.getDataDirectory() != null
					? Environment.getDataDirectory().toString() : null;
			// Each later directory is tried only when the ones before it gave an empty or null
			// result. The order is data, then files, then root, and the first non-empty map is
			// used.
			fallbackFiles = DynamicHolder.listFileSizes(dataPath, "CountdownCalendar/Backup", fallbackHelper);
			if (fallbackFiles == null || fallbackFiles.size() <= 0) {
				String filesPath = getFilesDir() != null ? getFilesDir().toString() : null;
				fallbackFiles = DynamicHolder.listFileSizes(filesPath, "CountdownCalendar/Backup", fallbackHelper);
				if (fallbackFiles == null || fallbackFiles.size() <= 0) {
					String rootPath = Environment.getRootDirectory() != null
							? Environment.getRootDirectory().toString() : null;
					fallbackFiles = DynamicHolder.listFileSizes(rootPath, "CountdownCalendar/Backup", fallbackHelper);
					if (fallbackFiles == null || fallbackFiles.size() <= 0) {
						fallbackFiles = null;
					}
				}
			}
		}
		
		// Both results were checked for size, so an empty map counts the same as null here.
		boolean filesFound = false;
		if ((storageFiles != null && storageFiles.size() > 0)
				|| (fallbackFiles != null && fallbackFiles.size() > 0)) {
			filesFound = true;
		}
		
		HashMap allFiles = new HashMap();
		if (storageFiles != null) {
			allFiles.putAll(storageFiles);
		}
		if (fallbackFiles != null) {
			// Added second, so for a name found by both scans the entry from fallbackFiles is kept.
			allFiles.putAll(fallbackFiles);
		}
		
		int usbMessageId = StringIds.disconnect_the_usb_cable_from_device_for_download_all_files;
		// Status 4 brings up the USB notice. Because that status is also nonzero, the external
		// storage scan above was skipped.
		if (Integer.valueOf(DeviceInfo.getStatus()).equals(4)) {
			TimeHelper notifier = new TimeHelper(getHelper());
			notifier.showOkDialog(this, (usbMessageId > 0) ? 
				getString(usbMessageId) : null, null);
		}
		
		layoutClose.setOnClickListener(new ButtonClickListener(this, 1));
		closeInner.setBackground(loadDrawableCompat(DrawableIds.ic_menu_cancel_black));
		titleText.setText(StringIds.select_the_file_recovery);
		itemsText.setText(StringIds.remove);
		
		// Maps each backup name to the time parsed from it, or to null when parsing fails.
		HashMap<String, Calendar> unsortedMap = new HashMap<String, Calendar>();
		
		// Backup names look like cc-<year>-<month>-<day>--<hour>-<minute>-<second>.<extension>
		for (String key : (Set<String>) allFiles.keySet()) {
			ComponentRegistry registry = getHelper();
			Calendar timeValue = null;
			// Names shorter than 10 characters keep a null time, as do all names when there is no
			// registry.
			if (key != null && key.length() >= 10 && registry != null) {
				registry.getSettingsStore();
				String name;
				// Everything up to and including the first "cc-" is dropped.
				if (key.contains("cc-")) {
					registry.getSettingsStore();
					int prefixIndex = key.indexOf("cc-");
					registry.getSettingsStore();
					name = key.substring(prefixIndex + 3, key.length());
				} else {
					name = key;
				}
				String datePart = null;
				String timePart = null;
				if (name.contains("--")) {
					// For the name 1-2-3--4-5-6.x, datePart is 1-2-3 and timePart is 4-5-6. This
					// gives year 1, month 2, day 3, hour 4, minute 5 and second 6.
					datePart = name.substring(0, name.indexOf("--"));
					if (name.contains(".")) {
						// timePart starts two characters after datePart, which skips the "--", and
						// ends at the first '.'.
						timePart = name.substring(datePart.length() + 2, name.indexOf("."));
					}
				}
				if (datePart != null && timePart != null) {
					String[] dateFields = datePart.split("-");
					String[] timeFields = timePart.split("-");
					// If either side has fewer than three fields the time stays null; extra fields
					// are ignored.
					if (dateFields.length >= 3 && timeFields.length >= 3) {
						timeValue = Calendar.getInstance();
						try {
							int day = Integer.parseInt(dateFields[2]);
							int month = Integer.parseInt(dateFields[1]);
							int year = Integer.parseInt(dateFields[0]);
							int hour = Integer.parseInt(timeFields[0]);
							int minute = Integer.parseInt(timeFields[1]);
							int second = Integer.parseInt(timeFields[2]);
							// Calendar months start at 0, hence month - 1. Milliseconds keep the
							// value set by getInstance.
							timeValue.set(year, month - 1, day, hour, minute, second);
						} catch (Exception e) {
							timeValue = null;
						}
					}
				}
			}
			// Every key is stored, including those whose time could not be parsed.
			unsortedMap.put(key, timeValue);
		}
		
		// The comparator gets unsortedMap as well as the mode 3, and the TreeMap orders keys only
		// through it. Keys the comparator ranks as equal collapse into one entry.
		ItemOrderComparator itemOrderComparator = new ItemOrderComparator(3, unsortedMap);
		TreeMap<String, Calendar> sortedMap = new TreeMap<String, Calendar>(itemOrderComparator);
		sortedMap.putAll(unsortedMap);
		
		// The remove control starts hidden.
		layoutRemove.setVisibility(View.GONE);
		layoutRemove.setBackgroundResource(DrawableIds.s_red);
		
		Button btnTrigger = new Button(ARecovery_file.this);
		Button btnListen = new Button(ARecovery_file.this);
		btnTrigger.setOnClickListener(new ButtonClickListener(this, 2));
		// RestoreClickListener gets both the sorted and the unsorted map, each raw scan result,
		// and btnTrigger.
		btnListen.setOnClickListener(new RestoreClickListener(this, sortedMap, unsortedMap, fallbackFiles, storageFiles, btnTrigger));
		layoutRemove.setOnClickListener(new ButtonClickListener(this, 3));
		
		getHelper().getNotifier().setScaledTextSize(18, titleText);
		getHelper().getNotifier().setScaledTextSize(16, itemsText);
		Typeface tf = getHelper().getNotifier().getTypeface(this);
		titleText.setTypeface(tf);
		itemsText.setTypeface(tf);
		
		// This runs RestoreClickListener once during onCreate, after the title and fonts are set;
		// btnListen itself is never shown.
		btnListen.performClick();
		
		// When neither scan found a file, the message tells the user which folder was searched.
		if (!filesFound) {
			String noBackupMessage = getString(StringIds.backup_files_not_found_in_the_directory);
			String fullMessage = noBackupMessage + " '/CountdownCalendar/Backup' ";
			TimeHelper notifier = new TimeHelper(getHelper());
			notifier.showOkDialog(this, fullMessage, null);
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dismissing and clearing the dialog here keeps it from outliving the activity. onStop
		// does the same, so the dialog may already be null by now.
		if (progressHolder != null) {
			Dialog dialog = progressHolder.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
			progressHolder.dialog = null;
		}
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		if (progressHolder != null) {
			Dialog dialog = progressHolder.dialog;
			if (dialog != null) {
				dialog.dismiss();
			}
			progressHolder.dialog = null;
		}
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
}
