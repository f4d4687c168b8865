/*
 * Lists reminders filtered by group, by condition (all, future, passed) and by a search string,
 * with rows grouped under month headers and a marker where the current time falls. onCreate reads
 * the "id" and "event_id" extras and finishes when "id" is absent. It then loads groups and the
 * chosen reminder, builds both spinners and preselects them from that reminder. reloadData fills
 * shared lists through a DatabaseSession, updates next occurrences, runs the query for the
 * condition, sorts the result and calls applySearchFilter. applySearchFilter clears the layout,
 * resets the month range, marker and eventViews, and passes the matching reminders to
 * addEventViews, which appends one page of rows. onResume starts a one-second Timer that the next
 * onResume or onDestroy cancels.
 */
package countdown.events;

import app.database.DatabaseSession;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.RowClickListener;

import animation.ScreenTask;

import app.env.ComponentRegistry;
import app.listeners.ActivityTextWatcher;
import app.listeners.ActivityTouchListener;
import app.listeners.AppConstants;
import app.listeners.EventClickListener;
import app.listeners.EventLongClickListener;
import app.listeners.MessageTimerTask;
import app.listeners.SortingComparator;
import app.listeners.SpinnerSelectionListener;
import app.listeners.TimeHelper;
import app.model2.Category;
import app.model2.Reminder;
import app.resources.AttrIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.DialogHandler;
import app.ui2.EventRow;
import app.ui2.ItemArrayAdapter;
import app.ui2.MonthHeader;
import app.ui2.NowRow;

import androidx.appcompat.content.res.AppCompatResources;

import app.util.DelayedAction;

import countdown.events.view.ScrollViewCE;

import ui.ButtonHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ChoiseEventActivity extends Activity {	
	//------------------------------------------------------------------------------------
	public LinearLayout 		maskLayout;
	public LinearLayout 		mainLayout, footerLayout;	
	public ScrollViewCE 		scrollView;
	public Button 			backButton, expandButton;
	public TextView 			groupText, conditionText;
	public EditText 			searchEdit;
	public Spinner 			groupSpinner, conditionSpinner;
	public ImageView 			rotateImage;
	//------------------------------------------------------------------------------------
	public boolean 			started, showMarker;
  /**
   * Taken from the "id" extra; when it stays null, onCreate finishes the activity before touching
   * the database.
   */
  public Integer 			eventRowId;
  /**
   * nextRun of the next reminder after the current time, or DEFAULT_VALUE (0) when there is none.
   */
  public long 					nextEventTime;
  //------------------------------------------------------------------------------------
  public static final int DEFAULT_VALUE = 0;
  //------------------------------------------------------------------------------------
  public Calendar monthStart = null;
  public Calendar monthEnd = null;
  //------------------------------------------------------------------------------------
  public int groupId, conditionIndex, eventId;
  //------------------------------------------------------------------------------------
  public List groups;
  /**
   * Condition-filtered, sorted reminders from reloadData; null when the query returned null.
   */
  public List events;
  //------------------------------------------------------------------------------------
  public DialogHandler 	refreshTask;
  /**
   * Scheduled in onResume; cancelled and dropped in onResume and onDestroy.
   */
  public Timer 			refreshTimer; 
  //------------------------------------------------------------------------------------
  public ComponentRegistry helpers;
  //------------------------------------------------------------------------------------
  public ArrayList eventViews;
  /**
   * Loaded by reloadData; each row checks its recordId against it to decide on the notify icon.
   */
  public ArrayList notifications;
  //------------------------------------------------------------------------------------
  public NowRow currentMarker;
  //------------------------------------------------------------------------------------
  public String[] conditionLabels;
  //------------------------------------------------------------------------------------
  public final void loadNextEventTime(final DatabaseSession session) {
    // Looks up the first reminder after the current time.
    final Reminder rem = session.getEventDao().getNextEvent(new Date().getTime());
    nextEventTime = null == rem ? DEFAULT_VALUE : rem.nextRun;
  }
  //------------------------------------------------------------------------------------
  public final ComponentRegistry getHelpers() {
  	// Created lazily, so every caller shares one registry for the activity's lifetime.
  	if(null == helpers) {
  		helpers = new ComponentRegistry();
  	}
  	return helpers;
  }
  //------------------------------------------------------------------------------------
  public final void showLoadingMask() {
  	// Clearing first restarts the rotation from the start if the mask is already spinning; the
  	// ScreenTask is posted 25 ms after the mask becomes visible.
  	final Animation rotation = AnimationUtils.loadAnimation(this, AttrIds.rotate);
  	rotateImage.clearAnimation();
  	rotateImage.startAnimation(rotation);
  	maskLayout.setVisibility(LinearLayout.VISIBLE);
  	new Handler().postDelayed(new ScreenTask(20, this), 25);
  }
	//------------------------------------------------------------------------------------
  public final void applySearchFilter() {
  	// All rows, headers, the marker and the expand button are removed so addEventViews starts a
  	// fresh list.
  	mainLayout.removeAllViews();
  	currentMarker = null;
  	eventViews = new ArrayList();
  	monthStart 	= null;
  	monthEnd 		= null;
  	// The hidden load-more button belongs to the list just removed
  	scrollView.loadMoreButton = null;
  	String search = null;
  	if(null != searchEdit.getText()) {
  		search = searchEdit.getText().toString();
  	}
  	// An empty search shows every event. A non-empty search keeps a reminder when
  	// containsIgnoreCase holds for its title or its note. A null search or null events falls
  	// through to the unfiltered call.
  	if(null == search || 0 != search.length()) {
  		if(null != search && null != events) {
  			final ArrayList filtered = new ArrayList();
  			for(final Reminder rem : (List<Reminder>) events) {
  				if(getHelpers().getNotifier().containsIgnoreCase(rem.title, search) || getHelpers().getNotifier().containsIgnoreCase(rem.note, search)) {
  					filtered.add(rem);
  				}
  			}
  			// Returns so the unfiltered list below is not appended after the filtered rows.
  			addEventViews(filtered);
  			return;
  		}
  	}
  	// addEventViews returns at once when events is null, leaving the layout empty.
  	addEventViews(events);
  }
  //------------------------------------------------------------------------------------
  public final void addEventViews(final List list) {
  	if(null == list) {
  		return;
  	}
  	// Group badges are resolved only when the list is not already limited to one group.
  	final boolean showGroups = groupId < 1;
  	final long currentTime = System.currentTimeMillis();
  	// A recordId of 0 means no row is shown yet, so the loop below starts from the first entry.
  	Integer recordId = 0;
  	// Find the last event already shown so that loading continues after it
  	if(mainLayout.getChildCount() > 0) {
  		// Walks children from the end and stops at the first EventRow whose entry has a positive
  		// recordId. Headers, the marker and buttons are passed over.
  		for(int i = mainLayout.getChildCount()-1; i >= 0; i--) {
  			if(null != mainLayout.getChildAt(i)) {
  				if(mainLayout.getChildAt(i) instanceof EventRow) {
  					final EventRow view = (EventRow) mainLayout.getChildAt(i);
  					if(null != view.entry 
  							&& null != view.entry.recordId) {
  						recordId = view.entry.recordId;
  					}
  				}
  			}
  			if(recordId > 0) {
  				break;
  			}
  		}
  	}
  	int count = 0;
  	boolean hasNext = false;
  	// When rows exist, entries are skipped up to and including the one with the last shown
  	// recordId. For example, if the last row is record 42, the entry after 42 is the first one
  	// added. If 42 is not in the list, nothing is added.
  	boolean passed = recordId < 1;
  	for(int i = 0; i < list.size(); i++) {
  		final Reminder rem = (Reminder) list.get(i);
  		if(!passed) {
  			passed = rem.recordId.equals(recordId);
  			continue;
  		}
  		long remTime = rem.nextRun;
  		// First row of a rebuild. The range runs from the 1st of the row's month at 00:00:00.000
  		// to one millisecond before the next month: a reminder on the 15th gives the 1st through
  		// the last day at 23:59:59.999.
  		if(null == monthStart) {
  			monthStart = Calendar.getInstance();
  			monthStart.setTimeInMillis(remTime);
  			monthStart.set(Calendar.MILLISECOND, 0);
  			monthStart.set(Calendar.SECOND, 0);
  			monthStart.set(Calendar.MINUTE, 0);
  			monthStart.set(Calendar.HOUR_OF_DAY, 0);
  			monthStart.set(Calendar.DAY_OF_MONTH, 1);
  			monthEnd = (Calendar) monthStart.clone();
  			monthEnd.add(Calendar.MONTH, 1);
  			monthEnd.add(Calendar.MILLISECOND, -1);
  			final MonthHeader monthHeader = new MonthHeader(this, monthStart, getHelpers());
  			mainLayout.addView(monthHeader);
  			((LinearLayout.LayoutParams) monthHeader.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
  		} else if(monthStart.getTimeInMillis() > remTime || monthEnd.getTimeInMillis() <= remTime) {
  			monthStart.setTimeInMillis(remTime);
  			monthStart.set(Calendar.MILLISECOND, 0);
  			monthStart.set(Calendar.SECOND, 0);
  			monthStart.set(Calendar.MINUTE, 0);
  			monthStart.set(Calendar.HOUR_OF_DAY, 0);
  			monthStart.set(Calendar.DAY_OF_MONTH, 1);
  			monthEnd = (Calendar) monthStart.clone();
  			monthEnd.add(Calendar.MONTH, 1);
  			monthEnd.add(Calendar.MILLISECOND, -1);
  			final MonthHeader monthHeader = new MonthHeader(this, monthStart, getHelpers());
  			mainLayout.addView(monthHeader);
  			((LinearLayout.LayoutParams) monthHeader.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
  		}
  		// Insert the "now" marker once, where the current time falls between events
  		if(this.showMarker && null == currentMarker) {
  			// Once the range has been moved to contain remTime, remTime is never past monthEnd, so
  			// the test reduces to whether the current time is past this row.
  			final boolean isNextTime = remTime > monthEnd.getTimeInMillis();
  			if((isNextTime && currentTime < remTime) || (!isNextTime && currentTime > remTime)) {
					int markerShift = 0;
					// When now lies outside this row's month, markerShift = 1 inserts the marker one
					// position back, before the last child already in the layout. That child is
					// the month header if one was just added for this row.
					if(monthStart.getTimeInMillis() > currentTime || currentTime > monthEnd.getTimeInMillis()) {
						markerShift = 1;
					}
					// Inserted before this row's view, which is appended further down, so the
					// marker sits directly above the first row that qualifies.
					currentMarker = new NowRow(this, getHelpers());
					mainLayout.addView(currentMarker, mainLayout.getChildCount()-markerShift);
					((LinearLayout.LayoutParams) currentMarker.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
  			}
  		}
  		// The notify icon is shown when the record id is listed in notifications, which reloadData
  		// loads.
  		final boolean addNotifyIcon = getHelpers().getTempBuffers().isListed(rem.recordId, notifications);
  		// Without group display every row gets a null group.
  		Category group;
  		if(showGroups) {
  			// The group is found by rem.groupId, as for the group preselection in onCreate.
  			group = getHelpers().getPendingBuffers().findById(rem.groupId, AppConstants.getGroupList());
  		} else {
  			group = null;
  		}
  		final EventRow view = new EventRow(this, rem, group, getHelpers());
  		view.titleView.setText(rem.title);
  		// All rows use the one currentTime captured at the start, so their elapsed values agree
  		// with each other.
  		view.updateElapsed(currentTime, this, getHelpers());
  		// The refresh icon marks reminders whose recordId appears in the repeat list.
  		final boolean addRefreshIcon = getHelpers().getProvider().containsRepeatId(rem.recordId, AppConstants.getRepeatList()); 
  		view.notifyIcon.setVisibility(addNotifyIcon ? View.VISIBLE : View.INVISIBLE);
  		view.refreshIcon.setVisibility(addRefreshIcon 	? View.VISIBLE : View.INVISIBLE);
  		getHelpers().getProvider().applyBackgroundColor(view, rem.color);
  		view.setOnClickListener(new RowClickListener(4, this, rem));
  		view.setOnLongClickListener(new EventLongClickListener(this, view, 2));
  		// Rows are appended after any header or marker added for them in this iteration.
  		mainLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  		eventViews.add(view);
  		count ++;
  		// Stop after one page of rows; the rest is loaded through the expand button
  		if(count > 20) {
  			// count > 20 stops after the 21st row. With 30 remaining entries it breaks at i = 20
  			// and hasNext is true. With exactly 21 entries, i = 20 is the last index, so hasNext
  			// is false and no button is added.
  			hasNext = i < list.size()-1;
  			break;
  		}
  	}
  	if(hasNext) {
  		// This button is not added to the layout. It goes to ButtonHolder, to the expand button's
  		// listener and to scrollView.loadMoreButton, while expandButton is the visible control.
  		final Button button = new Button(this);
  		new Handler().postDelayed(new ButtonHolder(this, button, list, 15), 50);
  		expandButton = new Button(this);
  		expandButton.setGravity(Gravity.CENTER);
  		expandButton.setText("");
  		final Drawable expandIcon = AppCompatResources.getDrawable(this, DrawableIds.expand_vertical);
  		expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, expandIcon);
  		expandButton.setOnClickListener(new RowClickListener(6, this, button));
  		mainLayout.addView(expandButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  		((LinearLayout.LayoutParams) expandButton.getLayoutParams()).setMargins(0, AppConstants.mediumPadding, 0, 0);
  		TimeHelper.applyBackground(this, expandButton, DrawableIds.empty);
  		scrollView.loadMoreButton = button;
  	}
  }
	//------------------------------------------------------------------------------------
	public final void reloadData() {
		// The session is closed in the finally block below on every path, including the early
		// return and exceptions.
		final DatabaseSession session = new DatabaseSession(this, getHelpers());
		try {			
			getHelpers().getNotifier().applyLocale(this);			
	  	// conditionIndex must be 0, 1 or 2 to index conditionLabels.
	  	conditionText.setText(conditionLabels[conditionIndex]);	  
			final Category group = groupId > 0 ? session.getGroupStore().findGroup(groupId) : null;
	  	groupText.setText(null != group ? group.name : getString(StringIds.all));
	  	// Their results are discarded, and each call runs only while its shared list is empty.
	  	if(AppConstants.getEventList().size() == 0) {
				session.getEventDao().getAllEvents();
			}
			if(AppConstants.getRepeatList().size() == 0) {
				session.getRepeatTable().findAllRepeats();
			}
			if(AppConstants.getRepeatParamList().size() == 0) {
				session.getRepeatParamTable().findAllRepeatParams();
			}
			notifications = (ArrayList) session.getNotificationStore().loadNotifications();
			// Due notifications are sent only for the active subset taken from the pending part of
			// the shared event list.
			final ArrayList pendingList = getHelpers().getProvider().takeLeadingPending(AppConstants.getEventList());
			final ArrayList activeList = getHelpers().getProvider().takeLeadingActive(pendingList);
  		getHelpers().getProvider().sendDueNotifications(session, this, activeList, notifications, AppConstants.getRepeatList(), AppConstants.getRepeatParamList());
  		final long now = new Date().getTime();
  		// Every cached reminder's next occurrence is recalculated against one shared "now" before
  		// the condition query runs.
  		for(final Reminder reminder : (List<Reminder>) AppConstants.getEventList()) {
  			getHelpers().getProvider().updateNextOccurrenceWithLists(session, now, reminder, this, AppConstants.getRepeatList(), AppConstants.getRepeatParamList(), false, false);
  		}
  		events = new ArrayList();
			List list = null;
	  	// Condition 2 asks for expired events and 0 for all events; any other index asks for
	  	// active events. Each uses the group variant when a group was found for groupId.
	  	if(2 == conditionIndex) {
	  		if(null != group) {
	  			list = session.getEventDao().getExpiredEventsByGroup(group.id, new Date().getTime());
				} else {
					list = session.getEventDao().getExpiredEvents(new Date().getTime());
				}
	  	} else if(0 == conditionIndex) {
	  		if(null != group) {
	  			list = session.getEventDao().getEventsByGroup(group.id);
				} else {
					list = session.getEventDao().getAllEvents();
				}
	  	} else {
	  		if(null != group) {
	  			list = session.getEventDao().getActiveEventsByGroup(group.id, new Date().getTime());
				} else {
					list = session.getEventDao().getActiveEvents(new Date().getTime());
				}
	  	}
			events = list;
			// The finally block still runs, but the marker flag, the rebuild and the search
			// styling below are skipped, so the previous rows stay on screen.
			if(null == list) {
				return;
			}
			final SortingComparator timeComparator = new SortingComparator(this, 0);	
			// Sorted in place with comparator mode 0; addEventViews relies on this order to skip
			// rows and start new months.
			Collections.sort(list, timeComparator);
		} finally {
			// Runs even when the query fails, keeping nextEventTime current before the session
			// closes.
			loadNextEventTime(session);
			session.close();
		}
		// The "now" marker is shown only in the all-events view.
		showMarker = conditionIndex == 0;
		applySearchFilter();
		getHelpers().getNotifier().setScaledTextSize(14, searchEdit);
		searchEdit.setHint(StringIds.search);
		searchEdit.setTypeface(getHelpers().getNotifier().getTypeface(this));
	}
  //------------------------------------------------------------------------------------
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
  	// Android requires window features to be requested before setContentView.
  	requestWindowFeature(Window.FEATURE_NO_TITLE);
  	setContentView(LayoutIds.choise_event);
  	getHelpers().getNotifier().initializeSettings(this, false);
  	// A failure reading extras is only logged; if "id" was not read, eventRowId stays null and the
  	// activity finishes below.
  	final Bundle extras = getIntent().getExtras();
  	if(null != extras) {
  		try {
  			if(extras.containsKey("id")) {
  				eventRowId = extras.getInt("id");
  			}
  			if(extras.containsKey("event_id")) {
  				eventId = extras.getInt("event_id");
  			}
  		} catch(Exception e) {
  			e.printStackTrace();
  		}
  	}
		if(null == eventRowId) {
  		finish();
  		return;
  	}				
		final DatabaseSession session = new DatabaseSession(this, getHelpers());
		groups = session.getGroupStore().loadGroups();
		session.getSettingsTable().loadSettings();
		final Reminder rem = session.getEventDao().findEvent(eventId);
		// The session is closed before any view work, and the reminder found by eventId is kept
		// only to preselect the spinners.
		session.close(true, true);
		// A null result becomes an empty list so that inserting the "all" entry below cannot fail.
		if(null == groups) {
  		groups = new ArrayList(); 
  	}
		scrollView = (ScrollViewCE) findViewById(ViewIds.ce_sv_main);
  	mainLayout = (LinearLayout) findViewById(ViewIds.ce_ll_main);
  	footerLayout = (LinearLayout) findViewById(ViewIds.ce_ll_fone);
  	backButton = new Button(this);
  	final RelativeLayout groupLayout = (RelativeLayout) findViewById(ViewIds.ce_rl_group);
  	groupSpinner = (Spinner) findViewById(ViewIds.ce_sp_group);
  	groupText = (TextView) findViewById(ViewIds.ce_tv_group);  
  	final TextView titleGroupText = (TextView) findViewById(ViewIds.ce_tv_group_head);
  	final RelativeLayout conditionLayout = (RelativeLayout) findViewById(ViewIds.ce_rl_condition);
  	conditionSpinner = (Spinner) findViewById(ViewIds.ce_sp_condition);
  	groupText = (TextView) findViewById(ViewIds.ce_tv_group);  
  	final TextView titleConditionText = (TextView) findViewById(ViewIds.ce_tv_condition_head);
  	conditionText = (TextView) findViewById(ViewIds.ce_tv_condition);  	
  	searchEdit = (EditText) findViewById(ViewIds.ce_et_search);
  	final Button searchClear = (Button) findViewById(ViewIds.ce_btn_search_clear);
  	maskLayout = (LinearLayout) findViewById(ViewIds.ce_ll_main_mask);
  	final LinearLayout maskInnerLayout = (LinearLayout) findViewById(ViewIds.ce_ll_main_mask_inner);
  	rotateImage = (ImageView) findViewById(ViewIds.ce_iv_ll_main_mask_rotate);
  	final ImageView groupArrow = (ImageView) findViewById(ViewIds.ce_iv_group_arrow);
  	final ImageView conditionArrow = (ImageView) findViewById(ViewIds.ce_iv_condition_arrow);
  	final FrameLayout searchLayout = (FrameLayout) findViewById(ViewIds.ce_fl_search);
		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  	// The window is sized from rowHeight multiples and the footer layout before the background is
  	// applied.
  	getHelpers().getNotifier().applyWindowLayout(this.getWindow(), AppConstants.rowHeight*5, AppConstants.rowHeight*7, footerLayout, null, AppConstants.mediumPadding, 0);
  	TimeHelper.applyBackground(this, this.getWindow().getDecorView(), DrawableIds.s_white_3);
  	// The null entry stands for all groups. Labels are built after sorting, so label positions
  	// match indexes in groups, which the preselection loop below relies on.
  	groups.add(0, null);
  	Collections.sort(groups, new SortingComparator(this, 1));
  	final ArrayList groupLabels = new ArrayList();
  	for(final Category group : (List<Category>) groups) {
  		groupLabels.add(null != group ? group.name : getString(StringIds.all));
  	}
  	final ItemArrayAdapter groupAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, groupLabels.toArray(new String[groupLabels.size()]), getHelpers());
  	groupAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
  	groupAdapter.minHeight = AppConstants.spacing;
  	groupAdapter.minWidth = AppConstants.fiftyDp + AppConstants.topMargin;
  	groupAdapter.textSizeSp = 16;
  	groupAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
  	groupSpinner.setAdapter(groupAdapter);
  	groupSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
  	TimeHelper.applyBackground(this, groupSpinner, DrawableIds.empty);
  	groupLayout.setOnClickListener(new EventClickListener(this, 0));
  	TimeHelper.applyBackground(this, groupLayout, DrawableIds.bckgr_0);
  	// The label order must match the conditionIndex values used by reloadData.
  	conditionLabels = new String[] {
  		getResources().getString(StringIds.all),
  		getResources().getString(StringIds.future),
  		getResources().getString(StringIds.passed_s),
  	};
  	final ItemArrayAdapter conditionAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, conditionLabels, getHelpers());
  	conditionAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
  	conditionAdapter.minHeight = AppConstants.spacing;
  	conditionAdapter.minWidth = AppConstants.fiftyDp + AppConstants.topMargin;
  	conditionAdapter.textSizeSp = 16;
  	conditionAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
  	conditionSpinner.setAdapter(conditionAdapter);
  	conditionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(1, this));
  	TimeHelper.applyBackground(this, conditionSpinner, DrawableIds.empty);
  	conditionLayout.setOnClickListener(new EventClickListener(this, 1));
  	TimeHelper.applyBackground(this, conditionLayout, DrawableIds.bckgr_0);
  	// A reminder that is due or past opens on condition 2 (passed); otherwise, including when no
  	// reminder was found, condition 1 (future) is selected.
  	conditionSpinner.setSelection(null != rem && rem.nextRun <= System.currentTimeMillis() ? 2 : 1);
  	// Searches the sorted groups list; the index found is also the adapter position because both
  	// came from the same order.
  	if(null != rem && null != rem.groupId && rem.groupId > 0) {
  		for(int i = 0; i < groups.size(); i++) {
	  		final Category group = (Category) groups.get(i);
	  		if(null != group && rem.groupId.equals(group.id)) {
	  			groupSpinner.setSelection(i);
	  			break;
	  		}
  		}
  	}
  	// The field starts with focus disabled; touch and text changes are routed to the activity
  	// through the listeners.
  	searchEdit.setFocusable(false);
    searchEdit.setFocusableInTouchMode(false);
    searchEdit.addTextChangedListener(new ActivityTextWatcher(this, 2));
    searchEdit.setOnTouchListener(new ActivityTouchListener(this, 1));
    TimeHelper.applyBackground(this, searchEdit, DrawableIds.empty);
    // backButton is never added to the layout; it exists so onKeyDown can route the back key
    // through this listener.
    backButton.setOnClickListener(new EventClickListener(this, 2));
    searchClear.setOnClickListener(new EventClickListener(this, 3));
    TimeHelper.applyBackground(this, searchClear, DrawableIds.ic_menu_cancel_black);
    searchEdit.setTextSize(14);
    titleGroupText.setTextSize(14);
  	groupText.setTextSize(14);
  	titleConditionText.setTextSize(14);
  	conditionText.setTextSize(14);
  	final Typeface typeface = getHelpers().getNotifier().getTypeface(this);
  	searchEdit.setTypeface(typeface);
  	titleGroupText.setTypeface(typeface);
  	groupText.setTypeface(typeface);
  	titleConditionText.setTypeface(typeface);
  	conditionText.setTypeface(typeface);
  	groupArrow.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.ic_menu_drop));
  	conditionArrow.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.ic_menu_drop));
  	TimeHelper.applyBackground(this, searchLayout, DrawableIds.bckgr_0);
  	TimeHelper.applyBackground(this, maskInnerLayout, DrawableIds.s_gray_3);
  	// The mask spinner shows the refresh icon that showLoadingMask rotates.
  	final Drawable refreshIcon = AppCompatResources.getDrawable(this, DrawableIds.ic_menu_refresh_2);
  	rotateImage.setImageDrawable(refreshIcon);
	}
	//------------------------------------------------------------------------------------
	@Override public final void onDestroy() {
		super.onDestroy();
		// The timer is stopped here so it cannot fire after the activity is destroyed.
		this.started = false;
		try {
			if(null != refreshTimer) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			if(null != refreshTask) {
				refreshTask = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
  //------------------------------------------------------------------------------------
	@Override public final void onResume() {
		super.onResume();
		// DelayedAction runs 100 ms after resuming, on the main thread's handler.
		new Handler().postDelayed(new DelayedAction(3, this), 100L);
		try {
			// Any earlier timer is cancelled first, so only one refresh timer runs after repeated
			// resumes.
			if(null != refreshTimer) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			if(null != refreshTask) {
				refreshTask = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		refreshTask = new DialogHandler(5, this);
		refreshTimer = new Timer();
		// The first run is one second after scheduling, then every second, on the Timer's own
		// thread rather than the UI thread.
		refreshTimer.schedule(new MessageTimerTask(this, 1), 1000, 1000);
		// The screen is kept on when the screen-always-on setting is enabled.
		footerLayout.setKeepScreenOn(AppConstants.keepScreenOn);
	}
	//------------------------------------------------------------------------------------
	@Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
  	// The back key is consumed and sent through backButton's click listener, so the default back
  	// handling does not run.
  	if(keyCode == KeyEvent.KEYCODE_BACK) {
  		backButton.performClick();
  		return true;
  	}
  	return super.onKeyDown(keyCode, event);
	}
  //------------------------------------------------------------------------------------
	@Override public final void onPause() {
		// Nothing is stopped here; the refresh timer keeps running until the next onResume or
		// onDestroy.
		super.onPause();
	}
  //------------------------------------------------------------------------------------
	@Override public final void onStart() {
		super.onStart();
		// Marks the activity as started; only onDestroy clears it.
		started = true;
	}
  //------------------------------------------------------------------------------------
	@Override public final void onStop() {
		super.onStop();		
	}
}
