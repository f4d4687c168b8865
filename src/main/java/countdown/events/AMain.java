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

import animation.ActivityHolder;

import ui.ButtonHolder;

import countdown.events.view.ScrollViewCE;

import app.cache.Cache;

import app.helper.Completer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import app.listeners.ActionClickListener3;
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
import app.model2.EventEntry;
import app.model2.Reminder;
import app.model2.SettingKey;

import app.ui2.EventRow;
import app.ui2.MonthHeader;
import app.ui2.NowRow;

public class AMain extends ActivityWithHiddenNavigationBase implements NavigationDrawerCallbacks {
	
	/**
	 * Shared by every instance of this activity. A null value means no group is chosen: the title
	 * shows "All" and each row shows its own category.
	 */
	public static Category currentGroup;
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
	public List events;
	public Button expandButton;
	public Dialog ratingDialog;
	
	/**
	 * The row index that ends the current page. It grows by 20 each time a page fills, and it is
	 * only raised, never lowered, in this class.
	 */
	public int visibleLimit=20;
	
	public boolean started;
	public Completer adHelper;
	public ArrayList repeats;
	
	public NowRow todayMarker;
	public ArrayList eventViews;
	public boolean allTabSelected;
	public SharedPreferences settings;
	public boolean animating =false;
	public Calendar monthStart=null;
	public Calendar monthEnd=null;
	
	public boolean pendingAnimating;
	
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
		if(navigationDrawer!=null&&navigationDrawer.drawerLayout!=null){
			navigationDrawer.drawerLayout.closeDrawer(navigationDrawer.drawerView);
		}
	}
	
	/**
	 * Caches the next run of the earliest upcoming reminder, or 0 when there is none.
	 */
	public final void updateNextEventTime(DatabaseSession databaseSession){
		long date = new Date().getTime();
		Reminder next=databaseSession.reminders().getNextEvent(date);
		nextEventTime=next==null?0:next.nextRun.longValue();
	}

	public Timer refreshTimer;
	public DialogHandler refreshTask;
	
	//reference to the application component
	public ComponentRegistry appComponent;
	/**
	 * Creates the registry lazily, so every caller shares one instance per activity.
	 */
	public final ComponentRegistry getComponent(){
	    if(appComponent==null){appComponent=new ComponentRegistry();}
	   return appComponent;
	}
	/**
	 * searchEdit must already be bound, because its window token selects the window whose keyboard
	 * is hidden.
	 */
	public final void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
     	getComponent().getNotifier().initializeSettings(this, true);
     	
        if (settings == null) {
			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		}
		// A stored group id below 1, including the default 0, skips the query below and leaves
		// currentGroup null, which means all groups.
		int lastGroup = settings.getInt("SETT_LAST_GROUP", 0);
		
		//restore group
		getComponent();
 		SQLiteOpenHelper helper = new CountdownDatabaseHelper(this);
 		SQLiteDatabase db = helper.getWritableDatabase();
 		
 		try {
 			String[] columns = {
 					"id", 
 					"title",
 					"position",
 					"color",
 			};
 			
 			String whereClause = "id='"+lastGroup+"'";
 			Category result = null;
 			
 			// If the query returns several rows, the last one parsed wins. If it returns none, the
 			// result stays null.
 			if(lastGroup >=1L){
 				Cursor cursor = db.query("GroupTable", columns, whereClause, null, null, null, null);
 				
 				while (cursor.moveToNext()) {
 					result = GroupStore.parseGroup(cursor);
 				}
 				
 				cursor.close();
 			}
 			
 			currentGroup = result;
 		} finally {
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
		
		adHelper= new Completer((QueryFormat) null);
    	
    	eventList.setOrientation(LinearLayout.VERTICAL);
	    eventList.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
	   
	    addButtonLayout.setOnClickListener(new MainClickListener(this,0));
        addButtonLayout.setBackgroundResource(R.drawable.s_red_2);
        addButtonLayout.setOnLongClickListener(new MainLongClickListener(this,0));
        addButtonLayout.setOnTouchListener(new ActivityTouchListener(this,0));
        
        futureTab.setOnClickListener(new MainClickListener(this,4));
        
	    passedTab.setOnClickListener(new MainClickListener(this,5));
	    
	    allTab.setOnClickListener(new MainClickListener(this,6));
        
	    boolean firstLaunch = settings.getBoolean("SETT_FIRST_START", true);
 		// Default data is seeded only when no groups are cached and the first-start flag is still
 		// true. A later launch with an empty list seeds nothing.
 		if(AppConstants.getEventList().size()==0){
 			 			
 			//insert default data
 			if(firstLaunch){
 				ComponentRegistry component = getComponent();
			    CrashlyticsHandler created = component.database;
			    
			    if(created==null){
			    	created =new CrashlyticsHandler(component);
			    }
			    
			    component.database = created;
			    
				// Without a component nothing is seeded, and the first-start flag stays true for
				// the next launch.
				if(((ComponentRegistry) created.target)!= null){
					Date dateStart = new Date();
					DatabaseSession session = new DatabaseSession(this, ((ComponentRegistry) created.target));
		    		try {
		    			//default groups
		    			String title = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.important);
		    			GroupStore groups = session.groups();
		    			ContentValues values = new ContentValues();
		    			// Titles come from string resources and are trimmed. A missing resource
		    			// stores a null title.
		    			values.put("title", title!=null?title.trim():null);
		    			values.put("position", (Integer) null);
		    			values.put("color", (Integer) null);
		    			Long groupId = ((SQLiteDatabase) groups.db).insert("GroupTable", null, values);
		    			
		    			String birthday=((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.birthdays);
		    			GroupStore groups1 = session.groups();
		    			ContentValues values1 = new ContentValues();
		    			values1.put("title", birthday!=null?birthday.trim():null);
		    			values1.put("position", (Integer) null);
		    			values1.put("color", (Integer) null);
		    			Long birthdayGroupId =((SQLiteDatabase) groups1.db).insert("GroupTable", null, values1);
		    			
		    			String other=((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this,R.string.others);
		    			GroupStore groups2 = session.groups();
		    			ContentValues values2 = new ContentValues();
		    			values2.put("title", other!=null?other.trim():null);
		    			values2.put("position", (Integer) null);
		    			values2.put("color", (Integer) null);
		    			Long otherId =((SQLiteDatabase) groups2.db).insert("GroupTable", null, values2);
		    			
    					//first launch, a few seconds from now
    					Calendar validationTime = Calendar.getInstance();
    					validationTime.set(Calendar.MILLISECOND,0);
    					validationTime.add(Calendar.SECOND,3);
    					validationTime.set(Calendar.MILLISECOND,0);
    					
    					String firstLaunchTitle = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.the_first_launch_of_the_application);
    					Reminder event = new Reminder(firstLaunchTitle,"",validationTime.getTimeInMillis(), System.currentTimeMillis()-2000L,9);
    					// time mirrors lastTime here and in the entries below.
    					event.time = event.lastTime;
    					if(otherId!=null){
    						event.sortOrder = otherId.intValue();
    					}
    					session.reminders().insertEvent(event, dateStart.getTime());
		    			
					//new year
    					Calendar calendar = Calendar.getInstance();
    					
    					// Midnight of January 1 of the current year, moved one year ahead, so the
    					// next run is always in the future. In year N the next run is January 1 of
    					// N+1 and the last run is January 1 of N.
    					calendar.set(Calendar.SECOND,0);
    					calendar.set(Calendar.MINUTE,0);
    					calendar.set(Calendar.HOUR_OF_DAY,0);
    					
    					calendar.set(Calendar.DAY_OF_MONTH,1);
    					calendar.set(Calendar.MONTH,Calendar.JANUARY);
    					
    					//only future new year
    					calendar.add(Calendar.YEAR,1);
    					
    					calendar.set(Calendar.MILLISECOND,0);
    					
    				//last
    					Calendar calendar1 =(Calendar) calendar.clone();
    					calendar1.add(Calendar.YEAR,-1);
    					
    					String newYear = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.new_year);
    					String newYearNote = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.this_event_will_be_repeated_every_year);
    					Reminder reminder = new Reminder(newYear,newYearNote,calendar.getTimeInMillis(),calendar1.getTimeInMillis(),4);
    					reminder.time = reminder.lastTime;
    					if(groupId!=null){
    						reminder.sortOrder = groupId.intValue();
    					}
    					
    					// The linked events row is written only when the reminder insert returned
    					// a positive id.
    					int recordId = session.reminders().insertEvent(reminder, dateStart.getTime());
    					
    					if(recordId>0){
    						EventEntry entry = new EventEntry();
	    					entry.eventId=recordId;
	    					entry.kind=4; 
	    					entry.color=1;
	    					session.events().insertRepeat(entry);
    					}
		    			
    				//end of month
    					Calendar calendar2 = Calendar.getInstance();
    					
    					calendar2.set(Calendar.MILLISECOND,0);
    					calendar2.set(Calendar.SECOND,0);
    					calendar2.set(Calendar.MINUTE,0);
    					calendar2.set(Calendar.HOUR_OF_DAY,0);
    					calendar2.set(Calendar.DAY_OF_MONTH,1);
    					calendar2.set(Calendar.DAY_OF_MONTH,1);
    					
    					Calendar calendar1EnOfMonth = (Calendar)calendar2.clone();
    					
    					//last
    					calendar1EnOfMonth.add(Calendar.MONTH,-1);
    					calendar1EnOfMonth.set(Calendar.SECOND,0);
    					calendar1EnOfMonth.set(Calendar.MINUTE,0);
    					calendar1EnOfMonth.set(Calendar.HOUR_OF_DAY,0);
    					calendar1EnOfMonth.set(Calendar.MILLISECOND,0);
    					
    					String endMonth = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.end_of_the_month);
    					Reminder endMonthEvent = new Reminder(endMonth,"",calendar2.getTimeInMillis(),calendar1EnOfMonth.getTimeInMillis(),5); 
    					endMonthEvent.time = endMonthEvent.lastTime;
    					if(groupId!=null){
    						endMonthEvent.sortOrder = groupId.intValue();
    					}
    					
    					int recordIdEndMonth = session.reminders().insertEvent(endMonthEvent, dateStart.getTime());
    					
    					Long startId =null;
	    				
	    				if(recordIdEndMonth>0){
	    					
	    					EventEntry entry = new EventEntry();
	    					entry.eventId=recordIdEndMonth;
	    					entry.kind=3; 
	    					entry.icon=1;
	    					
	    					startId=session.events().insertRepeat(entry);
	    				}
		    			
	    			//repeat	
    					if(startId!=null&&startId>0L){
    						int []months=new int[]{8,9,10,11,12,13,14,15,16,17,18,19};
    						for(int i=0; i<months.length; i++){
    							int month = months[i];
    							int repeatId = startId.intValue();
    							RepeatParamTable params = session.repeatParams();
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
    					Calendar calendar3 = Calendar.getInstance();
    					
    					calendar3.set(Calendar.SECOND,0);
    					calendar3.set(Calendar.MINUTE,0);
    					calendar3.set(Calendar.HOUR_OF_DAY,0);
    					// Midnight on August 16. If that moment is not after now, it moves to next
    					// year, so the next run is always ahead and the last run is one year
    					// before it.
    					calendar3.set(Calendar.DAY_OF_MONTH,16);
    					calendar3.set(Calendar.MONTH,Calendar.AUGUST);
    					calendar3.set(Calendar.MILLISECOND,0);
    					
    					//only future birthday
    					if(calendar3.getTimeInMillis()<=new Date().getTime()){
    						calendar3.add(Calendar.YEAR,1);
    					}
    					
    					//last
    					Calendar calendar3FOR = (Calendar)calendar3.clone();
    					calendar3FOR.add(Calendar.YEAR,-1);
    					
    					String grandmother = ((ComponentRegistry) created.target).getNotifier().getStringOrNull(AMain.this, R.string.grandmother);
    					Reminder event5 = new Reminder(grandmother,"",calendar3.getTimeInMillis(),calendar3FOR.getTimeInMillis(),2);
    					event5.time = event5.lastTime;
    					if(birthdayGroupId!=null){
    						event5.sortOrder = birthdayGroupId.intValue();
    					}
    					
    					int first = session.reminders().insertEvent(event5, dateStart.getTime());
    					
    					if(first>0){
	    					EventEntry entry = new EventEntry();
	    					entry.eventId=first;
	    					entry.kind=4;
	    					entry.color=1;
	    					session.events().insertRepeat(entry);
	    				}
					
						// The same preferences file as settings, so clearing the flag here stops
						// the seeding on the next launch.
						SharedPreferences preferences1=getSharedPreferences("MY_WALLET_SETTINGS",Context.MODE_PRIVATE);
						SharedPreferences.Editor edit=preferences1.edit();
						
						edit.putBoolean("SETT_FIRST_START",false);
						edit.apply();
						
						//synchronize key of first start with settings table
						Integer key =SettingKey.FIRST_RUN.code;
						SettingsTable settingsTable = session.settings();
						if(key!=null){
							SQLiteDatabase settingsDb = settingsTable.database;
							// Deleting before inserting keeps a single Settings row per kind_id
							// even if this block runs again.
							settingsDb.delete("Settings", "kind_id='" + key + "'", null);
							ContentValues settingValues = new ContentValues();
							settingValues.put("kind_id", key);
							settingValues.put("value", 1);
							settingValues.put("value_str", (String) null);
							settingsDb.insert("Settings", null, settingValues);
						}
						
						// Reloads the cached groups, reminders, events and settings so that
						// reloadData finds the seeded rows.
						session.groups().loadGroups();
						session.reminders().getAllEvents();
						session.events().findAllRepeats();
						session.settings().loadSettings();
						
					} finally {
						
						// The session is ended even if seeding throws partway through.
						session.end(true,true);
					}
				}
 			}
 		}else{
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
		
		fragment.drawerView = fragment.getActivity().findViewById(id);
		fragment.drawerLayout = drawerLayout;
		
		// set a custom shadow that overlays the main content when the drawer opens   
		int drawer_shadow = R.drawable.drawer_shadow;
		Drawable drawable = ContextCompat.getDrawable(drawerLayout.getContext(), drawer_shadow);
		drawerLayout.setDrawerShadow(drawable, GravityCompat.START);
		
		ActionBar bar = ((AppCompatActivity)fragment.getActivity()).getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		
		Toolbar toolbar = new Toolbar(fragment.getContext(), null);

		fragment.navigationHelper = new DrawerToggle(fragment,fragment.getActivity(),fragment.drawerLayout,toolbar,R.drawable.ic_drawer,R.string.empty);
		
		// tint the overflow icon white
		Drawable drawable1=toolbar.getOverflowIcon();
		// -1 is 0xFFFFFFFF, opaque white. SRC_ATOP recolors only the icon's opaque pixels.
		drawable1.setColorFilter(-1,PorterDuff.Mode.SRC_ATOP);
		
		// The drawer opens by itself only until the user has learned it, and never when the
		// activity is restored from saved state.
		if(!fragment.drawerLearned && !fragment.hasSavedState){
			fragment.drawerLayout.openDrawer(fragment.drawerView);
		}
		
		fragment.drawerLayout.post(new ActivityHolder(15,fragment));

		fragment.drawerLayout.setDrawerListener(fragment.navigationHelper);
		
	   Drawable icon1 = getResources().getDrawable(R.drawable.ic_menu_settings);

		if(getSupportActionBar()!=null){
			getSupportActionBar().setHomeAsUpIndicator(icon1);
			
			ActionBar ab = getSupportActionBar();
			
			Drawable bg = new ColorDrawable(getResources().getColor(R.color.background_3));
			ab.setBackgroundDrawable(bg);
			
			getSupportActionBar().setElevation(0.0f);
		}
		
		// The search bar is shown only when the field already holds text, for example text
		// restored by the framework.
		toggleSearchBar(searchEdit!=null&&searchEdit.getText()!=null&&searchEdit.getText().toString().length()>0);
		
		addIcon.setBackgroundResource(R.drawable.ic_menu_add2);
		
		// This activity is registered as a ScheduleListener with the shared scheduler.
		getComponent().getScheduler().register(this);
		
		outerLayout.setBackgroundResource(R.drawable.s_stoke_red_2);
		maskInnerLayout.setBackgroundResource(R.drawable.s_gray_3);
		
		Context context = maskRotateIcon.getContext();
		Resources resources = context.getResources();
		Drawable drawable2 = resources.getDrawable(R.drawable.ic_menu_refresh_2);
		maskRotateIcon.setImageDrawable(drawable2);
		
		FrameLayout searchInnerLayout = (FrameLayout)findViewById(R.id.cca_ll_search_inner);
		searchInnerLayout.setBackgroundResource(R.drawable.s_stoke_red_2);
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) { 
     	hideKeyboard();
     	
     	ANavigationDrawerFragment drawerFragment = navigationDrawer;
		
		// The menu is inflated only while the drawer is closed. With the drawer open, the
		// superclass menu is used.
		boolean layout = drawerFragment!=null
				&&drawerFragment.drawerLayout!=null;
		
		boolean mDrawerOpened=layout&&drawerFragment.drawerLayout.isDrawerOpen(drawerFragment.drawerView);
		
		if(navigationDrawer!=null&&mDrawerOpened==false){ 			
	        // only add the menu when the drawer is not showing
	        getMenuInflater().inflate(R.menu.main, menu);
	        
	        ActionBar actionBar = getSupportActionBar();
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	        actionBar.setDisplayShowTitleEnabled(true);
	        // Every menu build also restarts the loading mask.
	        showMask();
	      	
	        return true;
        }else{
        	return super.onCreateOptionsMenu(menu);
        }
    }
    
    @Override
    public final void onDestroy(){
    	super.onDestroy();
    	
    	this.started=false;
    	
    	//stop all
    	try{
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
    	
			if(ratingDialog!=null)ratingDialog.dismiss();
			
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
       	 //if drawer is open, then close it
            if(navigationDrawer!=null){
           	 boolean handled=false;
           	 
           	 ANavigationDrawerFragment navigation =navigationDrawer;
	       	 DrawerLayout drawerLayout = navigation.drawerLayout; 
	       	 boolean mDrawerOpened=drawerLayout!=null&&(drawerLayout!=null&&drawerLayout.isDrawerOpen(navigation.drawerView));
	       	 
	       	 if(navigation.drawerLayout!=null&&mDrawerOpened){
	       		navigation.drawerLayout.closeDrawer(navigation.drawerView);
	       		handled=true;
	       	}
           	 if(handled){
           		 return true;
           	 }
           
            }
            finish();
            return false;
        }
        
		return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void onPause() {
    	super.onPause();
    	resumed=false;
    	
    	// The rating dialog is dismissed whenever the activity leaves the foreground, so no dialog
    	// window is left attached to it.
    	if(ratingDialog!=null)ratingDialog.dismiss();
    }
    
    @Override
    public final void onResume(){
    	super.onResume();
    	
    	resumed=true;
    	showMask();
    	
    	//stop all
    	try{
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
    	
		// First tick after one second, then once every second, on the Timer's own thread.
		this.refreshTimer.schedule(new MessageTimerTask(this,0), 1000, 1000);
		
    	boolean flag = AppConstants.keepScreenOn;
    	// The screen stays on only in debug mode.
    	eventList.setKeepScreenOn(flag);

    	// ask for a rating after several starts
     	if (settings == null) {
 			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
 		}
 		
 		boolean alreadyRate = settings.getBoolean("SETT_RATE_APP",false);
 		if(!alreadyRate){
 			// The stored default of -1 makes the first resume count 0. The dialog appears when the
 			// count reaches 9, which is the tenth resume. The count is then stored as -1, so the
 			// cycle repeats every ten resumes until SETT_RATE_APP is true.
 			int showCount = settings.getInt("SETT_RATE_APP_COUNT", -1);
 			showCount++;
 			
 			if(showCount > 8){
			 
			 ratingDialog = new Dialog(this, R.style.DialogThemeTime);
			ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
			 ratingDialog.setContentView(R.layout.view_rating_question);
			 
			 ratingDialog.show();
			 
			 LinearLayout ll = (LinearLayout)ratingDialog.findViewById(R.id.vrq_ll_menu);
			 
			 TextView tvhead =(TextView) ratingDialog.findViewById(R.id.vrq_tv_head);
			 TextView tvquestion =(TextView) ratingDialog.findViewById(R.id.vrq_tv_question);
			 
			 Button closeButton = (Button)ratingDialog.findViewById(R.id.vrq_btn_close);
			 Button rateButtonFalse = (Button)ratingDialog.findViewById(R.id.vrq_btn_already_did);
			 Button rateButtonTrue = (Button)ratingDialog.findViewById(R.id.vrq_btn_rate);

			 TimeHelper notifier = getComponent().getNotifier();
			 Window window = ratingDialog.getWindow();
			 // The left margin passed to the layout is eight times AppConstants.fiftyDp.
			 int left = AppConstants.fiftyDp * 8;
			 notifier.applyWindowLayout(window, left, 0, null, ll, 0, 0);
			 
			 tvquestion.setText(getString(R.string.we_will_be_glad_if_you_will_appreciate_the_application));
			 
			 MainClickListener mListener = new MainClickListener(this, 1);
         	 closeButton.setOnClickListener(mListener);
         	 closeButton.setBackgroundResource(R.drawable.empty);
         	 closeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, closeButton.getContext().getResources().getDrawable(R.drawable.ic_menu_cancel_black), null);
         	 
         	 MainClickListener mListener2 = new MainClickListener(this, 2);
         	 rateButtonFalse.setOnClickListener(mListener2);
         	 rateButtonFalse.setBackgroundResource(R.drawable.empty);
         	 
         	 MainClickListener mListener3 = new MainClickListener(this, 3);
         	 rateButtonTrue.setOnClickListener(mListener3);
         	 rateButtonTrue.setBackgroundResource(R.drawable.empty);
         	 
         	 TimeHelper notifier1 = getComponent().getNotifier();
         	 TextView textView = tvhead;
         	 int alignParameter = 18;
			 notifier1.setScaledTextSize(alignParameter, textView);
				
         	notifier1 = getComponent().getNotifier();
         	 textView = tvquestion;
         	 alignParameter = 16;
			 notifier1.setScaledTextSize(alignParameter, textView);
			 
         	notifier1 = getComponent().getNotifier();
			textView = rateButtonFalse;
        	 alignParameter = 14;
			notifier1.setScaledTextSize(alignParameter, textView);
			 	
        	notifier1 = getComponent().getNotifier();
			textView = rateButtonTrue;
       	 alignParameter = 14;
			notifier1.setScaledTextSize(alignParameter, textView);
			
			Context context = this;
			Typeface mainTypeface = getComponent().getNotifier().getTypeface(context);
			
			tvhead.setTypeface(mainTypeface);
			tvquestion.setTypeface(mainTypeface);
			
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
    
    /**
     * Starts the spinner and shows the mask. The follow-up runnable is queued on the calling
     * thread's looper and runs 25 ms later, after this method has returned.
     */
    public final void showMask(){
		Animation rotation = AnimationUtils.loadAnimation(AMain.this, R.anim.rotate);
		
        maskRotateIcon.clearAnimation();
        maskRotateIcon.startAnimation(rotation);
	       
        maskLayout.setVisibility(View.VISIBLE);
        
        Handler h = new Handler();
        Runnable r = new MainRunnable(AMain.this,1);
        h.postDelayed(r, 25);
    }
    
    /**
     * Clears the rows, the month range and the now-marker, so addEventViews starts from an empty
     * list and adds fresh headers.
     */
    public final void refreshEventList(){
    	eventList.removeAllViews();
    	todayMarker=null;
    	eventViews=new ArrayList<>();
    	monthStart=null;
    	monthEnd=null;
    	// The hidden load-more button belongs to the list just removed
    	scrollView.loadMoreButton=null;
    	
    	String search = searchEdit.getText()!=null?searchEdit.getText().toString():null;
		// An empty search is treated as null, so the full list is shown.
		search=search==null||search.length()==0?null:search;
		
		if(search==null||events==null){
			addEventViews(events);

		}else{
			ArrayList temp=new ArrayList();
			
			for(Object object:events){
				Reminder event = (Reminder) object;
				
				// A reminder is kept if either its title or its note contains the search text,
				// ignoring case.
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
    * Appends rows for events1, starting after the last EventRow already shown. This lets the same
    * list be passed again to load the next page. A null list adds nothing.
    */
   public final void addEventViews(List events1){
    	
    	if(events1==null) return;
    	boolean showGroups = currentGroup==null;
    	
    	int scrollTo=0;
		
		// Scans from the bottom for the last EventRow that has a recordId. Other children leave
		// scrollTo unchanged. If none is found, scrollTo stays 0 and the list is added from its
		// start.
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
		
	    boolean flag = scrollTo<1; 
    	
		long curr = System.currentTimeMillis();
    	
	    	int firstIndex=0;
	    	int lastIndex=events1.size()-1;
	    	
			for(int i=firstIndex; i<=lastIndex; i++){
				 
		    	Reminder o = (Reminder)events1.get(i);
		    	
		    	// skip everything up to and including the last shown event
		    	if(!flag){
		    		// When scrollTo never matches a recordId in events1, every event is skipped
		    		// and nothing is added.
		    		flag = o.recordId.equals(scrollTo);
		    		continue;
		    	}
		    	
	    		// Each month range runs from midnight on the 1st to one millisecond before the
	    		// next month. For an event on March 14, the range is March 1 00:00:00.000 to March
	    		// 31 23:59:59.999. A new header is added whenever an event falls outside the
	    		// current range, so a list that is not sorted by nextRun can repeat a month
	    		// header.
	    		if(this.monthStart==null){
	    			this.monthStart = Calendar.getInstance();
	    			this.monthStart.setTimeInMillis(o.nextRun);
	    			
	    			monthStart.set(Calendar.MILLISECOND,0);
	    			
	    			monthStart.set(Calendar.SECOND,0);
	    			monthStart.set(Calendar.MINUTE,0);
	    			monthStart.set(Calendar.HOUR_OF_DAY,0);
	    			
	    			monthStart.set(Calendar.DAY_OF_MONTH,1);
	    			
	    			this.monthEnd = (Calendar)this.monthStart.clone();
	    			monthEnd.add(Calendar.MONTH,1);
	    			monthEnd.add(Calendar.MILLISECOND,-1);
	    			
	    			MonthHeader eventList = new MonthHeader(AMain.this, monthStart, getComponent());
	    			this.eventList.addView(eventList);//header
	    			
	    			((LinearLayout.LayoutParams)eventList.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
	    		}else if(this.monthStart.getTimeInMillis()>o.nextRun||this.monthEnd.getTimeInMillis()<=o.nextRun){
	    			this.monthStart.setTimeInMillis(o.nextRun);
	    			
	    			monthStart.set(Calendar.MILLISECOND,0);
	    			
	    			monthStart.set(Calendar.SECOND,0);
	    			monthStart.set(Calendar.MINUTE,0);
	    			monthStart.set(Calendar.HOUR_OF_DAY,0);
	    			
	    			monthStart.set(Calendar.DAY_OF_MONTH,1);
	    			
	    			this.monthEnd = (Calendar)this.monthStart.clone();
	    			monthEnd.add(Calendar.MONTH,1);
	    			monthEnd.add(Calendar.MILLISECOND,-1);
	    			
	    			MonthHeader eventList = new MonthHeader(AMain.this, monthStart, getComponent());
	    			this.eventList.addView(eventList);//header
	    			
	    			((LinearLayout.LayoutParams)eventList.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
	    		}
	    		
	    		// The marker is added at most once per rebuild, and only on the All tab. When now
	    		// falls inside the month just opened, it goes at the end of the list. Otherwise it
	    		// goes one slot before the end.
	    		boolean insertedTop=false;

	    		// marker of the current moment on the "all" tab
	    		if(allTabSelected&&this.todayMarker==null){
	    			boolean before = o.nextRun>this.monthEnd.getTimeInMillis();
	    			if(before && curr<o.nextRun || (!before && curr>o.nextRun)) {
						insertedTop=(this.monthStart.getTimeInMillis()<=curr&&curr<=this.monthEnd.getTimeInMillis());
						
						this.todayMarker= new NowRow(AMain.this, getComponent());
						
						this.eventList.addView(this.todayMarker, eventList.getChildCount()-(insertedTop?0:1));
						
						((LinearLayout.LayoutParams)this.todayMarker.getLayoutParams()).setMargins(0, 0, 0, AppConstants.oneDp);
					}
	    		}			
	    		
	    		// The notify icon shows when the record id is among the loaded repeats. The
	    		// refresh icon shows when the id is among the cached repeat list.
	    		boolean containE = getComponent().getTempBuffers().containsId(o.recordId, this.repeats);
	    		
	    		// The category is resolved only when no group is selected. Inside a group, rows
	    		// get null.
	    		Category e = !showGroups?null:getComponent().getPendingBuffers().findCategoryById(o.sortOrder, AppConstants.getGroupList());
	    		EventRow snapshot = new EventRow(AMain.this,o, e, getComponent());
	    		
		    	snapshot.titleView.setText(o.title);
		    	snapshot.updateElapsed(curr, AMain.this, getComponent());	
		    	
		    	snapshot.notifyIcon.setVisibility(containE?View.VISIBLE:View.INVISIBLE);
    			snapshot.refreshIcon.setVisibility(getComponent().getProvider().containsRepeatId(o.recordId, AppConstants.getRepeatList())?View.VISIBLE:View.INVISIBLE);
    			
    			getComponent().getProvider().applyBackgroundColor(snapshot, o.groupId);
		    	
		    	snapshot.setOnClickListener(new ActionClickListener3(AMain.this, snapshot, o, 2));
		    	snapshot.setOnLongClickListener(new EventLongClickListener(AMain.this,o,0));
		    	
		    			eventList.addView(snapshot, -1, -2);//event title
		    			eventViews.add(snapshot);
		    			
		    	// i counts positions in events1, skipped ones included. With a limit of 20, the
		    	// rows at indices 0 to 20 are added, 21 rows in all. The limit then becomes 40 and
		    	// a load-more control is added if more rows follow.
		    	boolean remained = i < visibleLimit;
		    	if(remained){
		    		continue;
		    	}
			    		
			     visibleLimit+=20;
				 // No expand button is added when the row just added is the last one.
				 boolean needLoadMore = i < events1.size()-1;
				    	
				 if(needLoadMore){
				    
				    Button button = new Button(this);
				    
				    Handler dataHandler1 = new Handler();
					// The hidden button and the list are handed to ButtonHolder, which is posted
					// to run 50 ms later. The scroll view also keeps that button as its load-more
					// trigger.
					Runnable listener = new ButtonHolder(this, button, events1,14);
					
					dataHandler1.postDelayed(listener,50L);
							    				
				    expandButton = new Button(this);
				        expandButton.setGravity(android.view.Gravity.CENTER);
				        expandButton.setBackgroundResource(R.drawable.empty);
				        expandButton.setText("");
				        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.expand_vertical);
				        expandButton.setOnClickListener(new androidx.appcompat.widget.c_2(3,AMain.this,button));
				    	
				        eventList.addView(expandButton, -1, -2);	
			    		
				    	((LinearLayout.LayoutParams)expandButton.getLayoutParams()).setMargins(0, AppConstants.mediumPadding, 0, 0);
			   			
			   			scrollView.loadMoreButton = button;
			    		
				    	break;
				}//loadMore
			} // for
    }
   
   /**
    * Sets the title, fills the caches, updates the next runs and alarms, reloads the tab's
    * reminders in sorted order and rebuilds the rows.
    */
   public final void reloadData(){
	   ActionBar appBar = getSupportActionBar();
	   if(appBar!=null){
		   	String titleText = getString(R.string.all);
		   	Category gT = currentGroup;
		   	
			if(gT != null) {
				titleText = gT.name;
			}
		
			SpannableString title = new SpannableString(titleText);
	        ForegroundColorSpan cyan = new ForegroundColorSpan(getResources().getColor(R.color.color_9));
	        title.setSpan(cyan, 0, titleText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	            	
	        appBar.setTitle(title);
	   }
	   
	   //load groups and events
		DatabaseSession databaseSession = new DatabaseSession(this, getComponent());
		
		try {
		
		getComponent().getNotifier().applyLocale(this);
		
		futureTabText.setText(R.string.future);
		passedTabText.setText(R.string.passed_s);
		allTabText.setText(R.string.all);
				
		// Each cached list is filled from the database only when it is empty, so a list that is
		// already filled is reused.
		if (AppConstants.getEventList().size() == 0) {
			databaseSession.reminders().getAllEvents();
		}

		if (AppConstants.getRepeatList().size() == 0) {
			databaseSession.events().findAllRepeats();
		}

		if (AppConstants.getRepeatParamList().size() == 0) {
			databaseSession.repeatParams().findAllRepeatParams();
		}
		
		repeats = (ArrayList)databaseSession.repeats().loadNotifications();
		
		ArrayList pendingList = getComponent().getProvider().takeLeadingPending(AppConstants.getEventList());
		
		ArrayList activeList = getComponent().getProvider().takeLeadingActive(pendingList);
		
		getComponent().getProvider().sendDueNotifications(databaseSession, AMain.this, activeList, repeats, AppConstants.getRepeatList(), AppConstants.getRepeatParamList());
		
		//update next notification time
		List groups = AppConstants.getEventList();
		long currentTime = new Date().getTime();
		
		// Recomputes the next occurrence of every cached reminder against a single captured "now".
		for(int i=0; i<groups.size(); i++){
			Reminder event = (Reminder)groups.get(i);
			
			getComponent().getProvider().updateNextOccurrenceWithLists(databaseSession, currentTime, event, AMain.this, AppConstants.getRepeatList(), AppConstants.getRepeatParamList(), false, false);
		}
		
		//restore notifications
		if(getComponent().backupAlarm==null){
			getComponent().backupAlarm= new TimeAlarmNotification();
		}
		
		TimeAlarmNotification.scheduleNextAlarm(databaseSession,AMain.this, getComponent());
		
		if (settings == null) {
			settings = getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
		}
		
		// Tab index 1 is Passed and 2 is All. Any other value, including the default 0, means
		// Future. The key is read exactly as spelled here.
		int lastIndex = settings.getInt("SETT_TAB_LAST_SEECTED", 0);
		
		futureTab.setBackgroundResource(0);
		passedTab.setBackgroundResource(0);
		allTab.setBackgroundResource(0);
		
		futureTabText.setTextColor(getResources().getColor(R.color.color_9));
		passedTabText.setTextColor(getResources().getColor(R.color.color_9));
		allTabText.setTextColor(getResources().getColor(R.color.color_9));
		
		events = new ArrayList<Reminder>();
		
		TextView tv;
		
		switch (lastIndex) {
		case 1:// Passed
			events = (currentGroup != null) ? databaseSession.reminders().getExpiredEventsByGroup(currentGroup.id,new Date().getTime()) : databaseSession.reminders().getExpiredEvents(new Date().getTime());
			passedTab.setBackgroundResource(R.drawable.s_red);
			
			tv = passedTabText;
			break;
	
		case 2:// All
			events = (currentGroup != null) ? databaseSession.reminders().getEventsByGroup(currentGroup.id) : databaseSession.reminders().getAllEvents();
			allTab.setBackgroundResource(R.drawable.s_red);
			
			tv =  allTabText;
			break;

		default:// Future
			events = (currentGroup != null) ? databaseSession.reminders().getActiveEventsByGroup(currentGroup.id, new Date().getTime()) : databaseSession.reminders().getActiveEvents(new Date().getTime());
			futureTab.setBackgroundResource(R.drawable.s_red);
			
			tv = futureTabText;
			break;
		}
			
		tv.setTextColor(android.graphics.Color.WHITE);
				
		getComponent().getProvider();
		List locals = events;

		List<Reminder> gC;//taking copy
		
		if (locals == null) {
			gC = null;
		} else {
			// events is replaced by a new list, so the sort below does not reorder the list the
			// query returned.
			gC = new ArrayList<>();
			for (Object object : locals) {
				Reminder element = (Reminder) object;
				gC.add((Reminder) element.clone());
			}
		}
		
		events = gC;

		// A null result returns early. The finally block still runs, but the tab flag and the rows
		// are not refreshed.
		if (gC == null) {
			return;
		}
		
		//sorted list of events
		Comparator comparator = new EventComparator(lastIndex);
        Collections.sort(gC,comparator);
        
	} finally {
		// Runs and closes the session even on the early return or an exception.
		updateNextEventTime(databaseSession);
		databaseSession.close();
	}
	
		//Check tab
		settings = this.settings!=null?this.settings:this.getSharedPreferences("MY_WALLET_SETTINGS",MODE_PRIVATE);
		
		int position = settings.getInt("SETT_TAB_LAST_SEECTED", 0);
		
		allTabSelected=false;
		// The now-marker in addEventViews is placed only when this flag is set.
		if(position==2){//All is 2
			allTabSelected=true;
		}
		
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
    	// A request for the state the bar is already in is ignored. So is any call while an
    	// animation is running.
    	if(searchLayout.getVisibility() == View.VISIBLE && visible) return;
    	if(searchLayout.getVisibility() != View.VISIBLE && visible==false) return;
    	if(animating)return;
    	animating=true;
    		AnimationEndListener mListener = null;
    	mListener=new AnimationEndListener(AMain.this, visible, 0);
    	
    	 // Before layout the height is 0, so AppConstants.spacing stands in for it as the slide
    	 // distance.
    	 int height = searchLayout.getHeight()>0?searchLayout.getHeight():AppConstants.spacing;
      
            Animation mask = null;
        	Animation elist = null;
          
            // Hiding slides the bar up by its height and moves the list from that offset to 0,
            // with its top padding cleared. Showing slides both down from -height, with the list's
            // top padding set to the height. Each animation lasts 500 ms.
            if(!visible){
    			mask = new TranslateAnimation(0, 0, 0, -height);
    	        elist = new TranslateAnimation(0, 0, height, 0);
    	        
    	        searchLayout.setVisibility(View.INVISIBLE);
    	       
    	        eventList.setPadding(eventList.getPaddingLeft(), 0, eventList.getPaddingRight(), AppConstants.spacing); 		
    		}else{
                mask = new TranslateAnimation(0, 0, -height, 0);
                elist = new TranslateAnimation(0, 0, -height, 0);
      
                searchLayout.setVisibility(View.VISIBLE);
          
            	eventList.setPadding(eventList.getPaddingLeft(), height, eventList.getPaddingRight(), 0);
            }
                     
            elist.setStartTime(500);
            elist.setDuration(500);
            elist.setInterpolator(new AccelerateInterpolator(1.0f));
            
            AnimationListener animationListener = mListener;
			
            mask.setAnimationListener(animationListener);
            mask.setStartTime(500);
            mask.setDuration(500);
            mask.setInterpolator(new AccelerateInterpolator(1.0f));
            
            AnimationListener animationListener1 = new PaddingAnimationListener(AMain.this,visible,height);
            
            elist.setAnimationListener(animationListener1);
            
            eventList.startAnimation(elist);
            searchLayout.startAnimation(mask);
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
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
		this.started = true;
		
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		
		// The dialog is dismissed on stop as well, for the case where onPause left a newer dialog
		// open.
		if(ratingDialog!=null)ratingDialog.dismiss();
	}
   
}
