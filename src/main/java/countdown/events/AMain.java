/*
 * Runs the main screen of a countdown app: a list of reminders grouped under month headers, with
 * future, passed and all tabs, a search bar and a navigation drawer. onCreate restores the last
 * chosen group from GroupTable, wires views and listeners, seeds default groups and repeating
 * reminders on the first launch, and prepares the drawer. reloadData refreshes the cached events,
 * repeats and notifications, picks the events for the saved tab and group, and clones and sorts
 * them into events. It then calls refreshEventList, which filters by the search text and passes
 * the result to addEventViews. addEventViews adds rows in pages and keeps monthStart, monthEnd,
 * todayMarker and visibleLimit between calls; refreshEventList clears the views, month range and
 * marker before each fresh build.
 */
package countdown.events;

import app.text.QueryFormat;

import app.crashlytics.CrashlyticsHandler;

import app.database.DatabaseSession;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.DialogHandler;

import animation.ScreenTask;

import ui.ButtonHolder;

import countdown.events.view.ScrollViewCE;

import app.cache.Cache;

import app.helper.AdHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import app.listeners.DialogOrRowClickListener;
import app.listeners.ActivityTextWatcher;
import app.listeners.ActivityTouchListener;
import app.listeners.AnimationEndListener;
import app.listeners.AppConstants;
import app.listeners.DrawerToggle;
import app.listeners.EventComparator;
import app.listeners.EventLongClickListener;
import app.listeners.MainClickListener;
import app.listeners.MainLongClickListener;
import app.listeners.MainRunnable;
import app.listeners.MessageTimerTask;
import app.listeners.PaddingAnimationListener;
import listeners.NavigationDrawerCallbacks;
import app.listeners.TimeHelper;

import app.storage.CountdownDatabaseHelper;
import app.storage.GroupStore;
import app.storage.RepeatParamTable;
import app.storage.SettingsTable;

import app.env.ComponentRegistry;

import app.model2.Category;
import app.model2.Repeat;
import app.model2.Reminder;
import app.model2.SettingKey;

import app.ui2.EventRow;
import app.ui2.MonthHeader;
import app.ui2.NowRow;

/**
 * Activity holding the reminder list. Most fields are public so that the listener, runnable and
 * task classes constructed with this activity can reach them.
 */
public class AMain extends ActivityWithHiddenNavigationBase implements NavigationDrawerCallbacks {
	
	/**
	 * Static, so the selected group is shared by every instance of the screen. Null means no group
	 * filter: reloadData then queries all events and addEventViews looks up and shows each row's
	 * category.
	 */
	public static Category currentGroup;
    /**
     * Found by id in onCreate. Its drawerLayout and drawerView fields are assigned there too, and
     * closeMenu, onKeyDown and onCreateOptionsMenu depend on them.
     */
    public ANavigationDrawerFragment navigationDrawer;
    public EditText searchEdit;
    
    public LinearLayout addButtonLayout;
    public LinearLayout searchLayout;
    
    public LinearLayout futureTab;
	public LinearLayout passedTab;
	public LinearLayout allTab;
	public TextView futureTabText;
	public TextView passedTabText;
	public TextView allTabText;
	
	public LinearLayout maskLayout;
	public ImageView maskRotateIcon;
	
	public ScrollViewCE scrollView;
	public LinearLayout eventList;
	/**
	 * The Reminder clones for the selected tab, sorted by reloadData. It is null when the DAO
	 * returned null, and refreshEventList then adds nothing.
	 */
	public List events;
	public Button expandButton;
	public Dialog ratingDialog;
	
	/**
	 * Index threshold for paging in addEventViews. Each time a row at or past this index is added,
	 * the threshold grows by 20.
	 */
	public int visibleLimit=20;
	
	public boolean started;
	public AdHelper adHelper;
	public ArrayList notifications;
	
	/**
	 * The "now" row on the all tab. It stays null until addEventViews inserts it, so it is
	 * inserted at most once per build, and refreshEventList sets it back to null.
	 */
	public NowRow todayMarker;
	/**
	 * Every EventRow added by addEventViews, in the order they were added to eventList.
	 */
	public ArrayList eventViews;
	/**
	 * Set by reloadData when the saved tab position is 2. Only then does addEventViews try to
	 * place the todayMarker.
	 */
	public boolean allTabSelected;
	public SharedPreferences settings;
	/**
	 * Set true when a search-bar animation starts. toggleSearchBar returns at once while it is
	 * true, so two animations never overlap.
	 */
	public boolean animating =false;
	/**
	 * monthStart is midnight on day 1 of the month of the last header added. monthEnd is one
	 * millisecond before the next month starts. Both are null until the first row of a build.
	 */
	public Calendar monthStart=null;
	public Calendar monthEnd=null;
	
	public boolean pendingAnimating;
	
	/**
	 * nextRun of the reminder returned by getNextEvent for the current time, or 0 when there is
	 * none.
	 */
	public long nextEventTime;
	
	public int firstIndex, lastIndex;
	
	// Drag state of the floating add button, and whether the screen is in the foreground.
	public boolean dragging, resumed;
	public int touchStartX, touchStartY;
	public View fadeView;
	public boolean fadePending;
	
	/**
	 * Closes the navigation drawer if it is set up.
	 */
	public final void closeMenu(){
		// Both the fragment and its drawerLayout must exist. Before onCreate assigns drawerLayout,
		// the call does nothing.
		if(navigationDrawer!=null&&navigationDrawer.drawerLayout!=null){
			navigationDrawer.drawerLayout.closeDrawer(navigationDrawer.drawerView);
		}
	}
	
	/**
	 * Called from the finally block in reloadData, so it runs even when reloadData returns early.
	 */
	public final void updateNextEventTime(DatabaseSession databaseSession){
		long date = new Date().getTime();
		// The DAO is given the current time in milliseconds and returns the next reminder, or
		// null.
		Reminder next=databaseSession.getEventDao().getNextEvent(date);
		// nextRun is unboxed here; a null result gives 0 rather than reading a field of null.
		nextEventTime=next==null?0:next.nextRun.longValue();
	}

	public Timer refreshTimer;
	public DialogHandler refreshTask;
	
	//reference to the application component
	public ComponentRegistry appComponent;
	/**
	 * Created on first use; every later call returns the same instance, so all helpers share one
	 * registry.
	 */
	public final ComponentRegistry getComponent(){
	    if(appComponent==null){appComponent=new ComponentRegistry();}
	   return appComponent;
	}
	public final void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the search field's window token, so searchEdit must already be set by onCreate;
		// onCreateOptionsMenu calls this before it builds the menu.
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.main);
        
     	getComponent().getNotifier().initializeSettings(this, true);
     	
        // Preferences are loaded on demand. onResume and reloadData repeat the same null check, so
        // whichever runs first creates the instance.
        if (settings == null) {
			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		}
		// The default of 0 means no group was saved; the query below runs only for ids of 1 or
		// more.
		int lastGroup = settings.getInt("SETT_LAST_GROUP", 0);
		
		//restore group
		getComponent();
 		// A helper opened only to read the saved group row; the finally block closes both the
 		// database and the helper.
 		SQLiteOpenHelper helper = new CountdownDatabaseHelper(this);
 		SQLiteDatabase db = helper.getWritableDatabase();
 		
 		try {
 			String[] columns = {
 					"id", 
 					"title",
 					"position",
 					"color",
 			};
 			
 			// lastGroup is an int, so the clause only ever holds digits, for example id='3'.
 			String whereClause = "id='"+lastGroup+"'";
 			Category result = null;
 			
 			// For 0 or negative ids result stays null, and currentGroup becomes null, which means
 			// all groups.
 			if(lastGroup >=1L){
 				Cursor cursor = db.query("GroupTable", columns, whereClause, null, null, null, null);
 				
 				// If several rows match, the last one wins; if none match, result stays null.
 				while (cursor.moveToNext()) {
 					result = GroupStore.parseGroup(cursor);
 				}
 				
 				cursor.close();
 			}
 			
 			currentGroup = result;
 		} finally {
 			// Runs even when the query or parsing throws, so the connection opened above is always
 			// released.
 			if (db != null) {
 				db.close();
 			}
 			helper.close();
 		}
        
        navigationDrawer = (ANavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        
        searchEdit = (EditText)findViewById(R.id.cca_et_search);
        Button searchClearButton = (Button)findViewById(R.id.cca_btn_search_clear);
        LinearLayout outerLayout = (LinearLayout)findViewById(R.id.ll_outer_main);
        
        addButtonLayout = (LinearLayout)findViewById(R.id.cca_ll_add);
        searchLayout = (LinearLayout)findViewById(R.id.cca_ll_search);
        
        futureTab =(LinearLayout)findViewById(R.id.cca_ll_tab_future);
		passedTab = (LinearLayout)findViewById(R.id.cca_ll_tab_passed);
        allTab = (LinearLayout)findViewById(R.id.cca_ll_tab_all);
        futureTabText =(TextView) findViewById(R.id.cca_tv_tab_future);
		passedTabText = (TextView)findViewById(R.id.cca_tv_tab_passed);
        allTabText = (TextView)findViewById(R.id.cca_tv_tab_all);
        
        maskLayout = (LinearLayout)findViewById(R.id.cca_ll_main_mask);
        LinearLayout maskInnerLayout = (LinearLayout)findViewById(R.id.cca_ll_main_mask_inner);
        maskRotateIcon = (ImageView)findViewById(R.id.cca_iv_ll_main_mask_rotate);
        scrollView = (ScrollViewCE)findViewById(R.id.cca_sv_main);
        eventList = (LinearLayout)findViewById(R.id.cca_ll_main);
        
		LinearLayout addIcon = (LinearLayout)findViewById(R.id.cca_ll_add_icon);
        LinearLayout fone = (LinearLayout)findViewById(R.id.cca_ll_fone);
        LinearLayout ad = (LinearLayout)findViewById(R.id.cca_ad);
        
        int left=fone.getPaddingLeft();
		int top=fone.getPaddingTop();
		int right=fone.getPaddingRight();
		int bottom=fone.getPaddingBottom();
		
		adHelper= new AdHelper((QueryFormat) null);
    	
    	eventList.setOrientation(LinearLayout.VERTICAL);
	    eventList.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
	   
	    // Each control gets its own listener instance, told apart only by the integer passed with
	    // the activity.
	    addButtonLayout.setOnClickListener(new MainClickListener(this,0));
        addButtonLayout.setBackgroundResource(R.drawable.s_red_2);
        addButtonLayout.setOnLongClickListener(new MainLongClickListener(this,0));
        addButtonLayout.setOnTouchListener(new ActivityTouchListener(this,0));
        
        futureTab.setOnClickListener(new MainClickListener(this,4));
        
	    passedTab.setOnClickListener(new MainClickListener(this,5));
	    
	    allTab.setOnClickListener(new MainClickListener(this,6));
        
	    // Defaults to true when the key has never been written.
	    boolean firstLaunch = settings.getBoolean("SETT_FIRST_START", true);
 		// Default data is seeded only when no events are cached and the first-start flag is still
 		// true. A later launch with an empty list seeds nothing.
 		if(AppConstants.getEventList().size()==0){
 			 			
 			//insert default data
 			if(firstLaunch){
 				ComponentRegistry component = getComponent();
			    CrashlyticsHandler created = component.crashlyticsHandler;
			    
			    // The handler is created only when the registry has none, and is then stored back
			    // so later calls reuse it.
			    if(created==null){
			    	created =new CrashlyticsHandler(component);
			    }
			    
			    component.crashlyticsHandler = created;
			    
				// Seeding runs only when the handler's target registry is non-null; otherwise
				// nothing is inserted and the first-start flag stays true.
				if(((ComponentRegistry) created.target)!= null){
					// Captured once, so every seeded reminder is inserted with the same timestamp.
					Date dateStart = new Date();
					DatabaseSession session = new DatabaseSession(this, ((ComponentRegistry) created.target));
		    		try {
		    			//default groups
		    			String title = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.important);
		    			GroupStore groups = session.getGroupStore();
		    			ContentValues values = new ContentValues();
		    			values.put("title", title!=null?title.trim():null);
		    			values.put("position", (Integer) null);
		    			values.put("color", (Integer) null);
		    			// SQLiteDatabase.insert returns the new row id, or -1 on error. The boxed
		    			// value is never null, so the id checks below pass even after a failed
		    			// insert.
		    			Long groupId = ((SQLiteDatabase) groups.db).insert("GroupTable", null, values);
		    			
		    			String birthday=((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.birthdays);
		    			GroupStore groups1 = session.getGroupStore();
		    			ContentValues values1 = new ContentValues();
		    			values1.put("title", birthday!=null?birthday.trim():null);
		    			values1.put("position", (Integer) null);
		    			values1.put("color", (Integer) null);
		    			Long birthdayGroupId =((SQLiteDatabase) groups1.db).insert("GroupTable", null, values1);
		    			
		    			String other=((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.others);
		    			GroupStore groups2 = session.getGroupStore();
		    			ContentValues values2 = new ContentValues();
		    			values2.put("title", other!=null?other.trim():null);
		    			values2.put("position", (Integer) null);
		    			values2.put("color", (Integer) null);
		    			Long otherId =((SQLiteDatabase) groups2.db).insert("GroupTable", null, values2);
		    			
    					//first launch, a few seconds from now
    					Calendar validationTime = Calendar.getInstance();
    					// The seed time is the current second plus 3 seconds with milliseconds
    					// cleared, for example 10:00:00.750 becomes 10:00:03.000.
    					validationTime.set(Calendar.MILLISECOND,0);
    					validationTime.add(Calendar.SECOND,3);
    					validationTime.set(Calendar.MILLISECOND,0);
    					
    					String firstLaunchTitle = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.the_first_launch_of_the_application);
    					Reminder event = new Reminder(firstLaunchTitle,"",validationTime.getTimeInMillis(), System.currentTimeMillis()-2000L,9);
    					// time is copied from lastTime after construction; the same step is
    					// repeated for each seeded reminder.
    					event.time = event.lastTime;
    					if(otherId!=null){
    						event.groupId = otherId.intValue();
    					}
    					// The insert gets the shared dateStart timestamp.
    					session.getEventDao().insertEvent(event, dateStart.getTime());
		    			
					//new year
    					Calendar calendar = Calendar.getInstance();
    					
    					// Clearing the time fields and moving to 1 January, then adding a year,
    					// always yields midnight of the coming first of January, even when today
    					// is already the first of January.
    					calendar.set(Calendar.SECOND,0);
    					calendar.set(Calendar.MINUTE,0);
    					calendar.set(Calendar.HOUR_OF_DAY,0);
    					
    					calendar.set(Calendar.DAY_OF_MONTH,1);
    					calendar.set(Calendar.MONTH,Calendar.JANUARY);
    					
    					//only future new year
    					calendar.add(Calendar.YEAR,1);
    					
    					calendar.set(Calendar.MILLISECOND,0);
    					
    				//last
    					Calendar lastNewYear =(Calendar) calendar.clone();
    					// lastNewYear is the same instant one year earlier, which is midnight on 1
    					// January of the current year.
    					lastNewYear.add(Calendar.YEAR,-1);
    					
    					String newYear = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.new_year);
    					String newYearNote = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.this_event_will_be_repeated_every_year);
    					Reminder reminder = new Reminder(newYear,newYearNote,calendar.getTimeInMillis(),lastNewYear.getTimeInMillis(),4);
    					reminder.time = reminder.lastTime;
    					if(groupId!=null){
    						reminder.groupId = groupId.intValue();
    					}
    					
    					// The linked repeat row is written only when the reminder insert returned
    					// a positive id.
    					int recordId = session.getEventDao().insertEvent(reminder, dateStart.getTime());
    					
    					// Yearly repeat: years is 1 and kind is 4, as for the birthday below.
    					if(recordId>0){
    						Repeat entry = new Repeat();
	    					entry.eventId=recordId;
	    					entry.kind=4; 
	    					entry.years=1;
	    					session.getRepeatTable().insertRepeat(entry);
    					}
		    			
    				//end of month
    					Calendar thisMonthStart = Calendar.getInstance();
    					
    					// Midnight on day 1 of the current month. For example, during month 5 it
    					// is midnight on the first of month 5, and lastMonthStart below is the
    					// first of month 4.
    					thisMonthStart.set(Calendar.MILLISECOND,0);
    					thisMonthStart.set(Calendar.SECOND,0);
    					thisMonthStart.set(Calendar.MINUTE,0);
    					thisMonthStart.set(Calendar.HOUR_OF_DAY,0);
    					thisMonthStart.set(Calendar.DAY_OF_MONTH,1);
    					thisMonthStart.set(Calendar.DAY_OF_MONTH,1);
    					
    					Calendar lastMonthStart = (Calendar)thisMonthStart.clone();
    					
    					//last
    					lastMonthStart.add(Calendar.MONTH,-1);
    					lastMonthStart.set(Calendar.SECOND,0);
    					lastMonthStart.set(Calendar.MINUTE,0);
    					lastMonthStart.set(Calendar.HOUR_OF_DAY,0);
    					lastMonthStart.set(Calendar.MILLISECOND,0);
    					
    					String endMonth = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.end_of_the_month);
    					Reminder endMonthEvent = new Reminder(endMonth,"",thisMonthStart.getTimeInMillis(),lastMonthStart.getTimeInMillis(),5); 
    					endMonthEvent.time = endMonthEvent.lastTime;
    					if(groupId!=null){
    						endMonthEvent.groupId = groupId.intValue();
    					}
    					
    					int recordIdEndMonth = session.getEventDao().insertEvent(endMonthEvent, dateStart.getTime());
    					
    					// Keeps the repeat id from insertRepeat. It stays null when the event
    					// insert did not return a positive id, and then no parameter rows are
    					// written.
    					Long startId =null;
	    				
	    				if(recordIdEndMonth>0){
	    					
	    					Repeat entry = new Repeat();
	    					entry.eventId=recordIdEndMonth;
	    					entry.kind=3; 
	    					entry.months=1;
	    					
	    					startId=session.getRepeatTable().insertRepeat(entry);
	    				}
		    			
	    			//repeat	
    					if(startId!=null&&startId>0L){
    						// Twelve values, so one successful repeat insert gets twelve
    						// RepeatParam rows, each with kind 2 and one value as num.
    						int []months=new int[]{8,9,10,11,12,13,14,15,16,17,18,19};
    						for(int i=0; i<months.length; i++){
    							int month = months[i];
    							int repeatId = startId.intValue();
    							RepeatParamTable params = session.getRepeatParamTable();
    							// A row is written only when both the repeat id and the value are
    							// at least 1.
    							if(repeatId>=1&&month>=1){
    								ContentValues paramValues = new ContentValues();
    								paramValues.put("repeat_id", Integer.valueOf(repeatId));
    								paramValues.put("kind", Integer.valueOf(2));
    								paramValues.put("num", Integer.valueOf(month));
    								((SQLiteDatabase) params.database).insert("RepeatParam", null, paramValues);
    							}
    						}
    					}
    					
    				//birthday
    					Calendar nextBirthday = Calendar.getInstance();
    					
    					nextBirthday.set(Calendar.SECOND,0);
    					nextBirthday.set(Calendar.MINUTE,0);
    					nextBirthday.set(Calendar.HOUR_OF_DAY,0);
    					// Midnight on the 16th of August of the current year. The day is set
    					// before the month, and both are fixed values.
    					nextBirthday.set(Calendar.DAY_OF_MONTH,16);
    					nextBirthday.set(Calendar.MONTH,Calendar.AUGUST);
    					nextBirthday.set(Calendar.MILLISECOND,0);
    					
    					//only future birthday
    					if(nextBirthday.getTimeInMillis()<=new Date().getTime()){
    						nextBirthday.add(Calendar.YEAR,1);
    					}
    					
    					//last
    					Calendar lastBirthday = (Calendar)nextBirthday.clone();
    					// One year before the next birthday.
    					lastBirthday.add(Calendar.YEAR,-1);
    					
    					String grandmother = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.grandmother);
    					Reminder birthdayEvent = new Reminder(grandmother,"",nextBirthday.getTimeInMillis(),lastBirthday.getTimeInMillis(),2);
    					birthdayEvent.time = birthdayEvent.lastTime;
    					if(birthdayGroupId!=null){
    						birthdayEvent.groupId = birthdayGroupId.intValue();
    					}
    					
    					int birthdayId = session.getEventDao().insertEvent(birthdayEvent, dateStart.getTime());
    					
    					if(birthdayId>0){
	    					Repeat entry = new Repeat();
	    					entry.eventId=birthdayId;
	    					entry.kind=4;
	    					entry.years=1;
	    					session.getRepeatTable().insertRepeat(entry);
	    				}
					
						// The flag is cleared only after every insert above completed. If any step
						// throws, the finally block still closes the session, the flag stays true,
						// and seeding runs again on the next launch while the event cache is
						// empty.
						SharedPreferences preferences=getSharedPreferences("MY_WALLET_SETTINGS",Context.MODE_PRIVATE);
						SharedPreferences.Editor edit=preferences.edit();
						
						edit.putBoolean("SETT_FIRST_START",false);
						edit.apply();
						
						//synchronize key of first start with settings table
						Integer key =SettingKey.FIRST_RUN.code;
						SettingsTable settingsTable = session.getSettingsTable();
						if(key!=null){
							SQLiteDatabase settingsDb = settingsTable.database;
							settingsDb.delete("Settings", "kind_id='" + key + "'", null);
							ContentValues settingValues = new ContentValues();
							settingValues.put("kind_id", key);
							settingValues.put("value", 1);
							settingValues.put("value_str", (String) null);
							settingsDb.insert("Settings", null, settingValues);
						}
						
						// Reloads the cached groups, reminders, repeats and settings so that
						// reloadData finds the seeded rows.
						session.getGroupStore().loadGroups();
						// Loads the cached groups, events, repeats and settings again so the
						// seeded rows are present when reloadData checks the caches.
						session.getEventDao().getAllEvents();
						session.getRepeatTable().findAllRepeats();
						session.getSettingsTable().loadSettings();
						
					} finally {
						
						// Runs even when seeding throws.
						session.close(true,true);
					}
				}
 			}
 		}else{
			// Events already exist in the cache, so only the flag is cleared and nothing is
			// seeded.
			if(firstLaunch){
				SharedPreferences.Editor edit=settings.edit();
				edit.putBoolean("SETT_FIRST_START",false);
				edit.apply();
			}
		}
 		
	    searchEdit.addTextChangedListener(new ActivityTextWatcher(this,0));
	    searchEdit.setBackgroundResource(R.drawable.empty);
	    
	    searchClearButton.setOnClickListener(new MainClickListener(this,7));
	    searchClearButton.setBackgroundResource(R.drawable.ic_menu_cancel_black);
		
		// Set up the drawer.
		ANavigationDrawerFragment fragment = navigationDrawer;
		int id =R.id.navigation_drawer; int layoutId =R.id.drawer_layout;
		DrawerLayout drawerLayout=(DrawerLayout)findViewById(layoutId);
		
		// The drawer's view and layout are set from this activity's layout, not by the fragment
		// itself; the back key and menu code use these fields.
		fragment.drawerView = fragment.getActivity().findViewById(id);
		fragment.drawerLayout = drawerLayout;
		
		// set a custom shadow that overlays the main content when the drawer opens   
		Drawable drawable = ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.drawer_shadow);
		drawerLayout.setDrawerShadow(drawable, GravityCompat.START);
		
		ActionBar bar = ((AppCompatActivity)fragment.getActivity()).getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		
		// The toolbar is built in code and is used only for the DrawerToggle and its overflow
		// icon; it is never added to the layout here.
		Toolbar toolbar = new Toolbar(fragment.getContext(), null);

		fragment.navigationHelper = new DrawerToggle(fragment,fragment.getActivity(),fragment.drawerLayout,toolbar,R.drawable.ic_drawer,R.string.empty);
		
		// tint the overflow icon white
		Drawable overflowIcon=toolbar.getOverflowIcon();
		// SRC_ATOP recolors only the icon's opaque pixels.
		overflowIcon.setColorFilter(android.graphics.Color.WHITE,PorterDuff.Mode.SRC_ATOP);
		
		// Opens the drawer at start only until the user has learned it, and not when the fragment
		// is restoring saved state.
		if(!fragment.drawerLearned && !fragment.hasSavedState){
			fragment.drawerLayout.openDrawer(fragment.drawerView);
		}
		
		// View.post queues the task on the UI thread, so it runs after onCreate returns.
		fragment.drawerLayout.post(new ScreenTask(15,fragment));

		// The toggle gets drawer open and close events.
		fragment.drawerLayout.setDrawerListener(fragment.navigationHelper);
		
	   Drawable settingsIcon = getResources().getDrawable(R.drawable.ic_menu_settings);

		if(getSupportActionBar()!=null){
			// The home-as-up indicator is replaced with the settings icon.
			getSupportActionBar().setHomeAsUpIndicator(settingsIcon);
			
			ActionBar ab = getSupportActionBar();
			
			Drawable bg = new ColorDrawable(getResources().getColor(R.color.background_3));
			ab.setBackgroundDrawable(bg);
			
			// Removes the action bar shadow.
			getSupportActionBar().setElevation(0.0f);
		}
		
		// At creation the search text is normally empty, so false is passed; toggleSearchBar then
		// returns at once unless the search layout is visible.
		toggleSearchBar(searchEdit!=null&&searchEdit.getText()!=null&&searchEdit.getText().toString().length()>0);
		
		addIcon.setBackgroundResource(R.drawable.ic_menu_add2);
		
		// Registers this activity with the registry's scheduler.
		getComponent().getScheduler().register(this);
		
		outerLayout.setBackgroundResource(R.drawable.s_stoke_red_2);
		maskInnerLayout.setBackgroundResource(R.drawable.s_gray_3);
		
		Context context = maskRotateIcon.getContext();
		Resources resources = context.getResources();
		Drawable refreshIcon = resources.getDrawable(R.drawable.ic_menu_refresh_2);
		maskRotateIcon.setImageDrawable(refreshIcon);
		
		FrameLayout searchInnerLayout = (FrameLayout)findViewById(R.id.cca_ll_search_inner);
		searchInnerLayout.setBackgroundResource(R.drawable.s_stoke_red_2);
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) { 
     	// The keyboard is hidden on every menu build.
     	hideKeyboard();
     	
     	ANavigationDrawerFragment drawerFragment = navigationDrawer;
		
		boolean hasDrawerLayout = drawerFragment!=null
				&&drawerFragment.drawerLayout!=null;
		
		// True only when the fragment, its layout and an open drawer all exist.
		boolean drawerOpened=hasDrawerLayout&&drawerFragment.drawerLayout.isDrawerOpen(drawerFragment.drawerView);
		
		// The main menu is inflated only when the drawer exists and is closed. Each such build
		// also calls showMask, so every menu rebuild shows the loading mask again.
		if(navigationDrawer!=null&&drawerOpened==false){ 			
	        // only add the menu when the drawer is not showing
	        getMenuInflater().inflate(R.menu.main, menu);
	        
	        ActionBar actionBar = getSupportActionBar();
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	        actionBar.setDisplayShowTitleEnabled(true);
	        showMask();
	      	
	        // Returning true tells the platform to display the inflated menu.
	        return true;
        }else{
        	return super.onCreateOptionsMenu(menu);
        }
    }
    
    @Override
    public final void onDestroy(){
    	super.onDestroy();
    	
    	// Cleared so code checking started sees the activity as gone.
    	this.started=false;
    	
    	//stop all
    	try{
    		// Cancelling the timer stops further MessageTimerTask runs; the field is cleared so
    		// onResume starts from nothing.
    		if(this.refreshTimer != null){
    			this.refreshTimer.cancel();
    			this.refreshTimer = null;
    		}
    		
    		// The task object is only dropped here; it is not cancelled.
    		if(this.refreshTask != null){
    			this.refreshTask = null;
    		}
    	}catch(Exception e){
    		// Errors from stopping are printed and ignored, so the dialog below is still
    		// dismissed.
    		e.printStackTrace();
    	}
    	
			// Dismissed so the rating dialog does not outlive the activity window.
			if(ratingDialog!=null)ratingDialog.dismiss();
			
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	switch (keyCode) {
        // Back closes an open drawer and consumes the key. Otherwise the activity finishes and
        // false is returned.
        case KeyEvent.KEYCODE_BACK:
       	 //if drawer is open, then close it
            if(navigationDrawer!=null){
           	 boolean handled=false;
           	 
           	 ANavigationDrawerFragment navigation =navigationDrawer;
	       	 DrawerLayout drawerLayout = navigation.drawerLayout; 
	       	 boolean drawerOpened=drawerLayout!=null&&(drawerLayout!=null&&drawerLayout.isDrawerOpen(navigation.drawerView));
	       	 
	       	 if(navigation.drawerLayout!=null&&drawerOpened){
	       		navigation.drawerLayout.closeDrawer(navigation.drawerView);
	       		handled=true;
	       	}
           	 if(handled){
           		 return true;
           	 }
           
            }
            // Finishing happens both when there is no drawer fragment and when its drawer is
            // closed.
            finish();
            return false;
        }
        
		// Keys other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onPause() {
    	super.onPause();
    	// Marks the screen as no longer in the foreground.
    	resumed=false;
    	
    	// The dialog is dismissed on pause; onResume may create it again.
    	if(ratingDialog!=null)ratingDialog.dismiss();
    }
    
    @Override
    public final void onResume(){
    	super.onResume();
    	
    	resumed=true;
    	// The mask is shown on every resume, which starts its rotate animation and posts the
    	// delayed runnable.
    	showMask();
    	
    	//stop all
    	try{
    		// Any earlier timer is cancelled first, so at most one refresh timer runs at a time.
    		if(this.refreshTimer != null){
    			this.refreshTimer.cancel();
    			this.refreshTimer = null;
    		}
    		
    		if(this.refreshTask != null){
    			this.refreshTask = null;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	//create
    	this.refreshTask = new DialogHandler(4, this);
    	
    	this.refreshTimer = new Timer();
    	
		// First run after 1000 ms, then every 1000 ms. java.util.Timer runs the task on its own
		// background thread, not on the UI thread.
		this.refreshTimer.schedule(new MessageTimerTask(this,0), 1000, 1000);
		
    	boolean keepScreenOn = AppConstants.keepScreenOn;
    	// The screen stays on when the screen-always-on setting is enabled.
    	eventList.setKeepScreenOn(keepScreenOn);

    	// ask for a rating after several starts
     	if (settings == null) {
 			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
 		}
 		
 		// Once SETT_RATE_APP is true, neither the counter nor the dialog is touched again.
 		boolean alreadyRate = settings.getBoolean("SETT_RATE_APP",false);
 		if(!alreadyRate){
 			// The counter starts at -1 when missing and rises by one per resume. The first resume
 			// stores 0, and the tenth reaches 9, the first value above 8, so the dialog shows on
 			// the tenth resume.
 			int showCount = settings.getInt("SETT_RATE_APP_COUNT", -1);
 			showCount++;
 			
 			if(showCount > 8){
			 
			 // Created and shown before its views are looked up; setContentView has already
			 // inflated them.
			 ratingDialog = new Dialog(this, R.style.DialogThemeTime);
			ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
			 ratingDialog.setContentView(R.layout.view_rating_question);
			 
			 ratingDialog.show();
			 
			 LinearLayout menuLayout = (LinearLayout)ratingDialog.findViewById(R.id.vrq_ll_menu);
			 
			 TextView headText =(TextView) ratingDialog.findViewById(R.id.vrq_tv_head);
			 TextView questionText =(TextView) ratingDialog.findViewById(R.id.vrq_tv_question);
			 
			 Button closeButton = (Button)ratingDialog.findViewById(R.id.vrq_btn_close);
			 Button rateButtonFalse = (Button)ratingDialog.findViewById(R.id.vrq_btn_already_did);
			 Button rateButtonTrue = (Button)ratingDialog.findViewById(R.id.vrq_btn_rate);

			 TimeHelper notifier = getComponent().getNotifier();
			 Window window = ratingDialog.getWindow();
			 // The left margin passed to the layout is eight times AppConstants.fiftyDp.
			 int left = AppConstants.fiftyDp * 8;
			 notifier.applyWindowLayout(window, left, 0, null, menuLayout, 0, 0);
			 
			 questionText.setText(getString(R.string.we_will_be_glad_if_you_will_appreciate_the_application));
			 
			 // Each dialog button gets its own listener, told apart only by its integer.
			 MainClickListener closeListener = new MainClickListener(this, 1);
         	 closeButton.setOnClickListener(closeListener);
         	 closeButton.setBackgroundResource(R.drawable.empty);
         	 closeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, closeButton.getContext().getResources().getDrawable(R.drawable.ic_menu_cancel_black), null);
         	 
         	 MainClickListener alreadyRatedListener = new MainClickListener(this, 2);
         	 rateButtonFalse.setOnClickListener(alreadyRatedListener);
         	 rateButtonFalse.setBackgroundResource(R.drawable.empty);
         	 
         	 MainClickListener rateListener = new MainClickListener(this, 3);
         	 rateButtonTrue.setOnClickListener(rateListener);
         	 rateButtonTrue.setBackgroundResource(R.drawable.empty);
         	 
         	 // Header 18, question 16 and both choice buttons 14, each scaled through the
         	 // notifier.
         	 TimeHelper notifier1 = getComponent().getNotifier();
         	 TextView textView = headText;
         	 int textSize = 18;
			 notifier1.setScaledTextSize(textSize, textView);
				
         	notifier1 = getComponent().getNotifier();
         	 textView = questionText;
         	 textSize = 16;
			 notifier1.setScaledTextSize(textSize, textView);
			 
         	notifier1 = getComponent().getNotifier();
			textView = rateButtonFalse;
        	 textSize = 14;
			notifier1.setScaledTextSize(textSize, textView);
			 	
        	notifier1 = getComponent().getNotifier();
			textView = rateButtonTrue;
       	 textSize = 14;
			notifier1.setScaledTextSize(textSize, textView);
			
			Context context = this;
			Typeface mainTypeface = getComponent().getNotifier().getTypeface(context);
			
			headText.setTypeface(mainTypeface);
			questionText.setTypeface(mainTypeface);
			
			rateButtonFalse.setTypeface(mainTypeface);
			rateButtonTrue.setTypeface(mainTypeface);
 			}
 			
			SharedPreferences.Editor edit = settings.edit(); 
			
			// the counter starts again after the dialog was shown
			int toUpdateCount = showCount > 8 ?-1:showCount;
			
			edit.putInt("SETT_RATE_APP_COUNT",toUpdateCount);
		 	edit.apply();
 		}
 		
    }
    
    public final void showMask(){
		// The animation is loaded fresh each call; clearAnimation before startAnimation makes the
		// rotation restart from the beginning.
		Animation rotation = AnimationUtils.loadAnimation(AMain.this, R.anim.rotate);
		
        maskRotateIcon.clearAnimation();
        maskRotateIcon.startAnimation(rotation);
	       
        // The mask covers the list while it is visible.
        maskLayout.setVisibility(View.VISIBLE);
        
        Handler h = new Handler();
        Runnable r = new MainRunnable(AMain.this,1);
        // A Handler made on the UI thread posts to its looper, so the runnable runs there at least
        // 25 ms after the mask was made visible.
        h.postDelayed(r, 25);
    }
    
    public final void refreshEventList(){
    	// Removing every child makes addEventViews find no EventRow, so it starts from the first
    	// element of the list.
    	eventList.removeAllViews();
    	todayMarker=null;
    	eventViews=new ArrayList<>();
    	// The month range and marker are cleared so the first row of the new build gets a header
    	// and the marker can be placed again.
    	monthStart=null;
    	monthEnd=null;
    	// The hidden load-more button belongs to the list just removed
    	scrollView.loadMoreButton=null;
    	
    	String search = searchEdit.getText()!=null?searchEdit.getText().toString():null;
		// Empty text counts as no search.
		search=search==null||search.length()==0?null:search;
		
		// With no search, or no events, the list is passed through as is; a null list adds
		// nothing.
		if(search==null||events==null){
			addEventViews(events);

		}else{
			ArrayList temp=new ArrayList();
			
			// An event is kept when containsIgnoreCase reports a match in its title, or failing
			// that in its note; every other event is skipped.
			for(Object object:events){
				Reminder event = (Reminder) object;
				
				boolean containsTitle = getComponent().getNotifier().containsIgnoreCase(event.title,search);
				if(!containsTitle){
					boolean containsNot = getComponent().getNotifier().containsIgnoreCase(event.note,search);
					if(!containsNot){
						continue;
					}
				}
				
				temp.add(event);
			}
			addEventViews(temp);
		}
    }
    
   /**
    * Appends rows for list, starting after the last EventRow already shown. This lets the same
    * list be passed again to load the next page. A null list adds nothing.
    */
   public final void addEventViews(List list){
    	
    	// A null list adds nothing; groups are shown only when currentGroup is null.
    	if(list==null) return;
    	boolean showGroups = currentGroup==null;
    	
    	int scrollTo=0;
		
		if(eventList.getChildCount()>0){
			//find the last event already shown
			for(int i=eventList.getChildCount()-1; i>=0; i--){
				View child = eventList.getChildAt(i);
				
				if(child!=null){
					if(eventList.getChildAt(i) instanceof EventRow){
						EventRow event = (EventRow)eventList.getChildAt(i);
						
						if(event.entry!=null&&event.entry.recordId!=null){
							scrollTo=event.entry.recordId;
						}else{
							scrollTo=0;
						}
					}
					
					if(scrollTo>0){
						break;
					}
				}
			}
		}
		
	    // With no shown row to continue from, every element is added from index 0.
	    boolean passed = scrollTo<1; 
    	
		// One timestamp is used for every row in this call.
		long now = System.currentTimeMillis();
    	
	    	int firstIndex=0;
	    	int lastIndex=list.size()-1;
	    	
			for(int i=firstIndex; i<=lastIndex; i++){
				 
		    	Reminder reminder = (Reminder)list.get(i);
		    	
		    	// skip everything up to and including the last shown event
		    	if(!passed){
		    		// When scrollTo never matches a recordId in list, every event is skipped
		    		// and nothing is added.
		    		passed = reminder.recordId.equals(scrollTo);
		    		continue;
		    	}
		    	
	    		// The first row of a build creates the month range and its header.
	    		if(this.monthStart==null){
	    			this.monthStart = Calendar.getInstance();
	    			this.monthStart.setTimeInMillis(reminder.nextRun);
	    			
	    			monthStart.set(Calendar.MILLISECOND,0);
	    			
	    			monthStart.set(Calendar.SECOND,0);
	    			monthStart.set(Calendar.MINUTE,0);
	    			monthStart.set(Calendar.HOUR_OF_DAY,0);
	    			
	    			monthStart.set(Calendar.DAY_OF_MONTH,1);
	    			
	    			this.monthEnd = (Calendar)this.monthStart.clone();
	    			monthEnd.add(Calendar.MONTH,1);
	    			monthEnd.add(Calendar.MILLISECOND,-1);
	    			
	    			MonthHeader monthHeader = new MonthHeader(AMain.this, monthStart, getComponent());
	    			this.eventList.addView(monthHeader);//header
	    			
	    			((LinearLayout.LayoutParams)monthHeader.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
	    		}else if(this.monthStart.getTimeInMillis()>reminder.nextRun||this.monthEnd.getTimeInMillis()<=reminder.nextRun){
	    			this.monthStart.setTimeInMillis(reminder.nextRun);
	    			
	    			monthStart.set(Calendar.MILLISECOND,0);
	    			
	    			monthStart.set(Calendar.SECOND,0);
	    			monthStart.set(Calendar.MINUTE,0);
	    			monthStart.set(Calendar.HOUR_OF_DAY,0);
	    			
	    			monthStart.set(Calendar.DAY_OF_MONTH,1);
	    			
	    			this.monthEnd = (Calendar)this.monthStart.clone();
	    			monthEnd.add(Calendar.MONTH,1);
	    			monthEnd.add(Calendar.MILLISECOND,-1);
	    			
	    			MonthHeader monthHeader = new MonthHeader(AMain.this, monthStart, getComponent());
	    			this.eventList.addView(monthHeader);//header
	    			
	    			((LinearLayout.LayoutParams)monthHeader.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
	    		}
	    		
	    		boolean insertedTop=false;

	    		// marker of the current moment on the "all" tab
	    		if(allTabSelected&&this.todayMarker==null){
	    			boolean before = reminder.nextRun>this.monthEnd.getTimeInMillis();
	    			if(before && now<reminder.nextRun || (!before && now>reminder.nextRun)) {
						// When now lies inside the current month, the marker goes after the last
						// child, just above the row added next; otherwise it goes one position
						// earlier, ahead of the last child.
						insertedTop=(this.monthStart.getTimeInMillis()<=now&&now<=this.monthEnd.getTimeInMillis());
						
						this.todayMarker= new NowRow(AMain.this, getComponent());
						
						this.eventList.addView(this.todayMarker, eventList.getChildCount()-(insertedTop?0:1));
						
						((LinearLayout.LayoutParams)this.todayMarker.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
					}
	    		}			
	    		
	    		// The notify icon shows when the record id is among the loaded notifications. The
	    		// refresh icon shows when the id is among the cached repeat list.
	    		boolean hasNotification = getComponent().getTempBuffers().containsId(reminder.recordId, this.notifications);
	    		
	    		// The category is looked up only when no group is selected; otherwise null is
	    		// passed and the row shows none.
	    		Category category = !showGroups?null:getComponent().getPendingBuffers().findCategoryById(reminder.groupId, AppConstants.getGroupList());
	    		EventRow row = new EventRow(AMain.this,reminder, category, getComponent());
	    		
		    	row.titleView.setText(reminder.title);
		    	// The elapsed or remaining text is computed from the shared now.
		    	row.updateElapsed(now, AMain.this, getComponent());	
		    	
		    	row.notifyIcon.setVisibility(hasNotification?View.VISIBLE:View.INVISIBLE);
    			row.refreshIcon.setVisibility(getComponent().getProvider().containsRepeatId(reminder.recordId, AppConstants.getRepeatList())?View.VISIBLE:View.INVISIBLE);
    			
    			getComponent().getProvider().applyBackgroundColor(row, reminder.color);
		    	
		    	row.setOnClickListener(new DialogOrRowClickListener(AMain.this, row, reminder, 2));
		    	row.setOnLongClickListener(new EventLongClickListener(AMain.this,reminder,0));
		    	
		    			// Each row fills the width and wraps its height.
		    			eventList.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//event title
		    			eventViews.add(row);
		    			
		    	// i counts positions in list, skipped ones included. With a limit of 20, the
		    	// rows at indices 0 to 20 are added, 21 rows in all. The limit then becomes 40 and
		    	// a load-more control is added if more rows follow.
		    	boolean remained = i < visibleLimit;
		    	if(remained){
		    		continue;
		    	}
			    		
			     // The limit grows even when no rows follow. For example, with exactly 21 rows the
			     // last one hits the limit, no button is added, and the limit becomes 40.
			     visibleLimit+=20;
				 boolean needLoadMore = i < list.size()-1;
				    	
				 if(needLoadMore){
				    
				    // This button is not added to the layout. It is kept as
				    // scrollView.loadMoreButton, and ButtonHolder receives it with the same list
				    // 50 ms later.
				    Button button = new Button(this);
				    
				    Handler handler = new Handler();
					Runnable listener = new ButtonHolder(this, button, list,14);
					
					handler.postDelayed(listener,50L);
							    				
				    // The visible expand control, whose listener gets the hidden button.
				    expandButton = new Button(this);
				        expandButton.setGravity(android.view.Gravity.CENTER);
				        expandButton.setBackgroundResource(R.drawable.empty);
				        expandButton.setText("");
				        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.expand_vertical);
				        expandButton.setOnClickListener(new androidx.appcompat.widget.RowClickListener(3,AMain.this,button));
				    	
				        eventList.addView(expandButton, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);	
			    		
				    	((LinearLayout.LayoutParams)expandButton.getLayoutParams()).setMargins(0, AppConstants.mediumPadding, 0, 0);
			   			
			   			scrollView.loadMoreButton = button;
			    		
				    	// Stops this page; later elements are added when the same list is passed
				    	// again.
				    	break;
				}//loadMore
			} // for
    }
   
   public final void reloadData(){
	   ActionBar appBar = getSupportActionBar();
	   if(appBar!=null){
		   	// The title is the selected group's name, or the "all" string when no group is
		   	// selected.
		   	String titleText = getString(R.string.all);
		   	Category group = currentGroup;
		   	
			if(group != null) {
				titleText = group.name;
			}
		
			SpannableString title = new SpannableString(titleText);
	        ForegroundColorSpan cyan = new ForegroundColorSpan(getResources().getColor(R.color.color_9));
	        // The colour span covers the whole title.
	        title.setSpan(cyan, 0, titleText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            	
	        appBar.setTitle(title);
	   }
	   
	   //load groups and events
		DatabaseSession databaseSession = new DatabaseSession(this, getComponent());
		
		try {
		
		// The locale is applied before the tab labels are set, so they use it.
		getComponent().getNotifier().applyLocale(this);
		
		futureTabText.setText(R.string.future);
		passedTabText.setText(R.string.passed_s);
		allTabText.setText(R.string.all);
				
		// Each cache is queried only while it is empty, so a table with no rows is queried again
		// on every reload.
		if (AppConstants.getEventList().size() == 0) {
			databaseSession.getEventDao().getAllEvents();
		}

		if (AppConstants.getRepeatList().size() == 0) {
			databaseSession.getRepeatTable().findAllRepeats();
		}

		if (AppConstants.getRepeatParamList().size() == 0) {
			databaseSession.getRepeatParamTable().findAllRepeatParams();
		}
		
		// Notifications are loaded on every reload; addEventViews uses them for the notify icon.
		notifications = (ArrayList)databaseSession.getNotificationStore().loadNotifications();
		
		// The cached events are narrowed twice by the provider, and the result is passed with the
		// notifications and cached repeat lists to sendDueNotifications.
		ArrayList pendingList = getComponent().getProvider().takeLeadingPending(AppConstants.getEventList());
		
		ArrayList activeList = getComponent().getProvider().takeLeadingActive(pendingList);
		
		getComponent().getProvider().sendDueNotifications(databaseSession, AMain.this, activeList, notifications, AppConstants.getRepeatList(), AppConstants.getRepeatParamList());
		
		//update next notification time
		List cachedEvents = AppConstants.getEventList();
		// Every cached event is updated against this one instant.
		long currentTime = new Date().getTime();
		
		for(int i=0; i<cachedEvents.size(); i++){
			Reminder event = (Reminder)cachedEvents.get(i);
			
			getComponent().getProvider().updateNextOccurrenceWithLists(databaseSession, currentTime, event, AMain.this, AppConstants.getRepeatList(), AppConstants.getRepeatParamList(), false, false);
		}
		
		//restore notifications
		if(getComponent().backupAlarm==null){
			// The backup alarm is created once and kept in the registry.
			getComponent().backupAlarm= new TimeAlarmNotification();
		}
		
		TimeAlarmNotification.scheduleNextAlarm(databaseSession,AMain.this, getComponent());
		
		if (settings == null) {
			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		}
		
		// Saved tab: 1 is passed, 2 is all, and any other value, including the default 0, is
		// future.
		int lastIndex = settings.getInt("SETT_TAB_LAST_SEECTED", 0);
		
		// All tabs are reset before the selected one is highlighted, so only one shows the red
		// background.
		futureTab.setBackgroundResource(0);
		passedTab.setBackgroundResource(0);
		allTab.setBackgroundResource(0);
		
		futureTabText.setTextColor(getResources().getColor(R.color.color_9));
		passedTabText.setTextColor(getResources().getColor(R.color.color_9));
		allTabText.setTextColor(getResources().getColor(R.color.color_9));
		
		events = new ArrayList<Reminder>();
		
		TextView selectedTabText;
		
		switch (lastIndex) {
		case 1:// Passed
			events = (currentGroup != null) ? databaseSession.getEventDao().getExpiredEventsByGroup(currentGroup.id,new Date().getTime()) : databaseSession.getEventDao().getExpiredEvents(new Date().getTime());
			passedTab.setBackgroundResource(R.drawable.s_red);
			
			selectedTabText = passedTabText;
			break;
	
		case 2:// All
			events = (currentGroup != null) ? databaseSession.getEventDao().getEventsByGroup(currentGroup.id) : databaseSession.getEventDao().getAllEvents();
			allTab.setBackgroundResource(R.drawable.s_red);
			
			selectedTabText =  allTabText;
			break;

		default:// Future
			events = (currentGroup != null) ? databaseSession.getEventDao().getActiveEventsByGroup(currentGroup.id, new Date().getTime()) : databaseSession.getEventDao().getActiveEvents(new Date().getTime());
			futureTab.setBackgroundResource(R.drawable.s_red);
			
			selectedTabText = futureTabText;
			break;
		}
			
		// Only the selected tab's text turns white; the others keep the colour set above.
		selectedTabText.setTextColor(android.graphics.Color.WHITE);
				
		getComponent().getProvider();
		List locals = events;

		List<Reminder> eventsCopy;//taking copy
		
		// Each event is cloned into a new list, so sorting and later changes do not touch the list
		// the DAO returned.
		if (locals == null) {
			eventsCopy = null;
		} else {
			eventsCopy = new ArrayList<>();
			for (Object object : locals) {
				Reminder element = (Reminder) object;
				eventsCopy.add(element.clone());
			}
		}
		
		events = eventsCopy;

		if (eventsCopy == null) {
			// The finally block still updates the next event time and closes the session, but the
			// tab flag and list rebuild below are skipped, so the old rows stay on screen.
			return;
		}
		
		//sorted list of events
		Comparator comparator = new EventComparator(lastIndex);
        Collections.sort(eventsCopy,comparator);
        
	} finally {
		// Runs with the session still open, before close, on both the normal and the early-return
		// path.
		updateNextEventTime(databaseSession);
		databaseSession.close();
	}
	
		//Check tab
		settings = this.settings!=null?this.settings:this.getSharedPreferences("MY_WALLET_SETTINGS",MODE_PRIVATE);
		
		// Same key as lastIndex above; a value of 2 turns on the now marker.
		int position = settings.getInt("SETT_TAB_LAST_SEECTED", 0);
		
		allTabSelected=false;
		if(position==2){//All is 2
			allTabSelected=true;
		}
		
		// Rebuilds the rows from the sorted events, applying the search text.
		refreshEventList();

      	getComponent().getNotifier().setScaledTextSize(14,searchEdit);
		Typeface mainTypeface = getComponent().getNotifier().getTypeface(AMain.this);
		
    	searchEdit.setHint(R.string.search);
		
		searchEdit.setTypeface(mainTypeface);
		allTabText.setTypeface(mainTypeface);
		passedTabText.setTypeface(mainTypeface);
		futureTabText.setTypeface(mainTypeface);
		
		getComponent().getNotifier().setScaledTextSize(14, futureTabText);
		getComponent().getNotifier().setScaledTextSize(14, passedTabText);
		getComponent().getNotifier().setScaledTextSize(14, allTabText);
	
	}
   
    public final void toggleSearchBar(boolean visible){
    	// Asking for the state the bar is already in does nothing.
    	if(searchLayout.getVisibility() == View.VISIBLE && visible) return;
    	if(searchLayout.getVisibility() != View.VISIBLE && visible==false) return;
    	// Ignored while an earlier animation is still running.
    	if(animating)return;
    	animating=true;
    		AnimationEndListener endListener = null;
    	endListener=new AnimationEndListener(AMain.this, visible, 0);
    	
    	 // Before layout the height is 0, so AppConstants.spacing is used instead.
    	 int height = searchLayout.getHeight()>0?searchLayout.getHeight():AppConstants.spacing;
      
            Animation barAnimation = null;
        	Animation listAnimation = null;
          
            if(!visible){
    			// Hiding, the bar slides up by its height. The list starts that height lower and
    			// slides to 0 while its top padding is dropped, so the rows move up smoothly. For
    			// example, with a height of 120 both move 120 pixels.
    			barAnimation = new TranslateAnimation(0, 0, 0, -height);
    	        listAnimation = new TranslateAnimation(0, 0, height, 0);
    	        
    	        searchLayout.setVisibility(View.INVISIBLE);
    	       
    	        eventList.setPadding(eventList.getPaddingLeft(), 0, eventList.getPaddingRight(), AppConstants.spacing); 		
    		}else{
                // Showing, the bar and the list both slide down from one height above; the list's
                // top padding is set to the bar's height.
                barAnimation = new TranslateAnimation(0, 0, -height, 0);
                listAnimation = new TranslateAnimation(0, 0, -height, 0);
      
                searchLayout.setVisibility(View.VISIBLE);
          
            	eventList.setPadding(eventList.getPaddingLeft(), height, eventList.getPaddingRight(), 0);
            }
                     
            // Each animation lasts 500 ms; an AccelerateInterpolator with factor 1.0 starts slowly
            // and speeds up.
            listAnimation.setStartTime(500);
            listAnimation.setDuration(500);
            listAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
            
            AnimationListener animationListener = endListener;
			
            // The end listener is attached to the bar animation; the padding listener below is
            // attached to the list animation.
            barAnimation.setAnimationListener(animationListener);
            barAnimation.setStartTime(500);
            barAnimation.setDuration(500);
            barAnimation.setInterpolator(new AccelerateInterpolator(1.0f));
            
            AnimationListener animationListener1 = new PaddingAnimationListener(AMain.this,visible,height);
            
            listAnimation.setAnimationListener(animationListener1);
            
            // Both animations start in the same call, so the list and the bar move together.
            eventList.startAnimation(listAnimation);
            searchLayout.startAnimation(barAnimation);
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
		// The search item toggles the bar to the opposite of its current visibility.
		if(item.getItemId()==R.id.mi_search){
			toggleSearchBar(searchLayout.getVisibility() != View.VISIBLE);
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
    }
	
	@Override
	public final void onStart() {
		super.onStart();
		// Set here and cleared in onDestroy.
		this.started = true;
		
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		
		// Also dismissed on stop, as on pause and destroy.
		if(ratingDialog!=null)ratingDialog.dismiss();
	}
   
}
