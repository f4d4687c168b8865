/*
 * A dialog-sized activity where the user types a title for a new group and can drag rows to
 * reorder it among the existing groups. onCreate finds the views and attaches listeners, telling
 * same-class listeners apart by an integer code. onResume rebuilds the sortable list: the stored
 * groups plus one row with id 0 standing for the group being added. handleDragTouch works through
 * the shared drag fields; MOVE events do nothing until dragIndex and draggedItem are both
 * non-null, and this class itself only ever clears them. A release saves the new row positions to
 * the database and reloads the groups.
 */
package countdown.events;

import app.database.DatabaseSession;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.resources.DrawableIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.listeners.GroupActionClickListener;
import app.listeners.EditorActionListener;
import app.listeners.ClearOrConfirmClickListener;
import app.listeners.TouchListener;
import app.listeners.AddGroupTouchListener;
import app.listeners.ActivityTextWatcher;
import app.listeners.AppConstants;
import app.listeners.TimeHelper;
import app.listeners.ItemOrderComparator;

import app.model2.Category;

import app.env.ComponentRegistry;

import app.ui2.MenuItemView;

import animation.ScreenTask;

@ SuppressWarnings ("deprecation")
public class AddGroupActivity extends Activity {

	public RelativeLayout rootLayout, headLayout;
	public LinearLayout sortLayout, spareLayout, closeLayout;
	public TextView headText, sortHeadText, okText;
	public EditText titleEdit;
	// Created lazily and cached by getDataSource; read it through that method rather than
	// directly.
	public ComponentRegistry dataSource;
	// Static, so the same draft group is shared by all instances. It is created once, with color
	// 0.
	public static Category newGroup;
	public boolean isDragging = false;
	// Finger Y treated as the drag origin; it shifts by one row height per swap so the remaining
	// delta stays relative to the row's new slot.
	public Float dragStartY 							= null;
	// Current index of the dragged row inside sortLayout; kept in step with every
	// removeViewAt/addView swap.
	public Integer dragIndex 							= null;
	public MenuItemView draggedItem 					= null;
	// Floating translucent copy of the dragged row, added to rootLayout on the first MOVE and
	// removed on release.
	public MenuItemView placeholderItem 				= null;
	// Cached height of the floating copy, so the position maths does not depend on a view that may
	// not be measured yet.
	public Integer placeholderHeight 					= null;
	

	@ Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.add_group);
		getDataSource().getNotifier();
		setFinishOnTouchOutside(false);
		
		getDataSource().getNotifier().initializeSettings(this, true);
		
		if(newGroup == null){
			newGroup = new Category();
			newGroup.color = 0;
		}
		
		rootLayout   = (RelativeLayout) findViewById(ViewIds.vga_rl_fone);
		ScrollView rootView   = (ScrollView) findViewById(ViewIds.vga_sv_main);
		headLayout   = (RelativeLayout) findViewById(ViewIds.vga_rl_head);
		LinearLayout mainLayout  = (LinearLayout) findViewById(ViewIds.vga_ll_main);
		sortLayout  = (LinearLayout) findViewById(ViewIds.vga_ll_sort);
		headText     = (TextView) findViewById(ViewIds.vga_tv_head);
		
		 titleEdit 		 = (EditText) findViewById(ViewIds.vga_et_title);
		 Button titleResetButton  = (Button) findViewById(ViewIds.vga_btn_title_clear);
		 LinearLayout okLayout    = (LinearLayout) findViewById(ViewIds.vga_ll_ok);
		 okText       = (TextView) findViewById(ViewIds.vga_tv_ok);
		 spareLayout  = new LinearLayout(this);
		 closeLayout  = (LinearLayout) findViewById(ViewIds.vga_ll_close);
		 LinearLayout imgClose    = (LinearLayout)findViewById(ViewIds.vga_ll_close_inner);
		 sortHeadText  = (TextView) findViewById(ViewIds.vga_tv_sort_head);
		  
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// Keeps the dialog at least two rows tall even when the sort section is hidden.
		rootLayout.setMinimumHeight(AppConstants.rowHeight * 2);
		
		//set sizes - be set independently from device
		getDataSource().getNotifier().applyWindowLayout(
					getWindow(), (int)getDataSource().getNotifier().dpToPx(500, this), 0,
					rootLayout, null, AppConstants.largePadding, AppConstants.largePadding
		);
		
		 titleEdit.setOnEditorActionListener(
			new EditorActionListener(this, 0)
		 );
		 
		 titleEdit.addTextChangedListener(
			new ActivityTextWatcher(this, 1)
		 );
		 
		TimeHelper.applyBackground(this, titleEdit, DrawableIds.s_stoke_gray);

		titleResetButton.setOnClickListener(
			new ClearOrConfirmClickListener(this, 0)
		 );
		
		TimeHelper.applyBackground(this, titleResetButton, DrawableIds.ic_menu_cancel_black);
		
		//ok button
		 okLayout.setOnClickListener(
					new GroupActionClickListener(this, 0)
		  );
		 
		 TimeHelper.applyBackground(this, okLayout, DrawableIds.s_green);
 
		// spareLayout is created in code and never placed in the layout, so the only way to reach
		// this listener is the performClick in onKeyDown on the back key.
		spareLayout.setOnClickListener(new ClearOrConfirmClickListener(this, 1) );
    
		//close button
		 closeLayout.setOnClickListener(
				new GroupActionClickListener(this, 1)
		 );
		   
		 TimeHelper.applyBackground(this, imgClose, DrawableIds.ic_menu_cancel_black);
		
		rootView.setOnTouchListener(new TouchListener(this, 0) );
		
		getDataSource().getNotifier();
		mainLayout.setOnTouchListener(new TouchListener(this, 1) );
		
		// The sort section starts hidden when there are no groups.
		if(AppConstants.getGroupList().size() == 0){
			sortLayout.setVisibility(View.GONE);
			sortHeadText.setVisibility(View.GONE);
		}
		
		titleEdit.setTypeface(getDataSource().getNotifier().getTypeface(this));
		headText.setTypeface(getDataSource().getNotifier().getTypeface(this));
		sortHeadText.setTypeface(getDataSource().getNotifier().getTypeface(this));
		okText.setTypeface(getDataSource().getNotifier().getTypeface(this));
		
		
		// post defers ScreenTask until the field has been attached and laid out, and it only runs
		// when the title starts empty.
		if(titleEdit != null){
			if(titleEdit.getText() == null || titleEdit.getText().length() == 0){
				titleEdit.post(
						new ScreenTask(19, this)
				);
			}
		}
	}

	@ Override
	public final void onResume() {
		super.onResume();
		
		// Hide and empty the section first, so every resume rebuilds the list from current data
		// and it stays hidden unless the rebuild below adds rows.
		sortLayout.setVisibility(View.GONE);
		sortHeadText.setVisibility(View.GONE);
		sortLayout.removeAllViews();
		List<Category> sortedCategories 
		= getDataSource().getPendingBuffers().collectGroups(AppConstants.getGroupList());
		
		// Fewer than two stored groups leaves nothing to reorder, so the section stays hidden; a
		// null result is treated the same way.
		if(sortedCategories != null && sortedCategories.size() >= 2){
			// Sorting happens before the id-0 row is appended, so the new group always starts at
			// the bottom of the list.
			Collections.sort(sortedCategories, new ItemOrderComparator(1, this) );
			
			// The row takes the title as it is now; syncTitleToGroup keeps its label current
			// afterwards.
			Category requestedNewCategory = new Category();
			requestedNewCategory.id = 0; //id 0 marks the row of the group being added
			requestedNewCategory.name 
				= titleEdit.getText() != null ? titleEdit.getText().toString() : null;
			sortedCategories.add(requestedNewCategory);
			
			Iterator<Category> iSC = sortedCategories.iterator();
			
			while(iSC.hasNext()){
				final Category category = iSC.next();
				if(category == null){ continue; }
				MenuItemView boxForNewEvent = new MenuItemView(
						AddGroupActivity.this, category, 
						getDataSource()
				);
				TimeHelper.applyBackground(this, boxForNewEvent, DrawableIds.bckgr_2);
				// Each row gets its own AddGroupTouchListener bound to that row's view.
				boxForNewEvent.setOnTouchListener(new AddGroupTouchListener(this, boxForNewEvent) );
				sortLayout.addView(boxForNewEvent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if(sortLayout.getChildCount() > 0){
				sortLayout.setVisibility(View.VISIBLE);
				sortHeadText.setVisibility(View.VISIBLE);
			}
		}
		
		syncTitleToGroup();
		
		getDataSource().getNotifier().setScaledTextSize(18, headText);
		getDataSource().getNotifier().setScaledTextSize(14, titleEdit);
		getDataSource().getNotifier().setScaledTextSize(14, sortHeadText);
		getDataSource().getNotifier().setScaledTextSize(16, okText);
        
		rootLayout.setKeepScreenOn(AppConstants.keepScreenOn);
	}
	
	@ Override
	public final void onDestroy(){
		super.onDestroy();
	}
	
	@ Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	   		
		// Back is always consumed (true), so the default finish never runs; the spare layout's
		// listener decides what happens, and if that layout is null the key does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(spareLayout != null){
				spareLayout.performClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// Drives drag-to-reorder from raw touch events, swapping the dragged row with its neighbours
	// in sortLayout and moving a floating copy that follows the finger.
	public final void handleDragTouch(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The title field is made unfocusable during a drag so touches on the list do not
				// pull focus or the keyboard to it.
				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);
				dragStartY = event.getY();
			break;
			
			// Release clears all drag state and the floating copy; the order is saved only when a
			// row was actually being dragged.
			case MotionEvent.ACTION_UP:
				titleEdit.setFocusable(true);
				titleEdit.setFocusableInTouchMode(true);
				dragIndex = null;
				this.placeholderHeight = null;
				isDragging = false;
				dragStartY = null;
				if(placeholderItem != null){
					placeholderItem.clearAnimation();
					rootLayout.removeView(placeholderItem);
					placeholderItem = null;
				}
				if(draggedItem != null){
					draggedItem = null;
					
					//store the new order of the groups
					ArrayList<Category> orderedGroups = new ArrayList<Category>();
					// position becomes the row's position, the id-0 row included. For example, with
					// the new row at index 1, the next saved group gets position 2.
					for(int row = 0; row < sortLayout.getChildCount(); row ++){
						if(sortLayout.getChildAt(row) != null && sortLayout.getChildAt(row) instanceof MenuItemView){
							MenuItemView childView = (MenuItemView)sortLayout.getChildAt(row);
							childView.setBackgroundResource(DrawableIds.bckgr_2);
							if(childView.item != null){
								childView.item.position = row;
								
								// The draft row (id 0) is not stored, but it still takes up an
								// index, so it shifts the saved positions of the rows below it.
								if(childView.item.id > 0){
									orderedGroups.add(childView.item);
								}
							}
						}
					}
					
					// The session is closed in finally, so it is released even if updating or
					// reloading throws.
					DatabaseSession session = new DatabaseSession(AddGroupActivity.this, getDataSource() );
					try{
						session.getGroupStore().updatePositions(orderedGroups);
						session.getGroupStore().loadGroups();
					}finally{
						session.close();
					}
					
				}
				break;
			case MotionEvent.ACTION_MOVE:
				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);
				if(dragIndex != null && draggedItem != null){
					// If no DOWN was seen, the first MOVE becomes the origin.
					dragStartY = dragStartY != null ? dragStartY : event.getY();
					// minHeight is static and shared by all rows; it is taken from the dragged
					// row's height the first time it is not positive, and it is the distance that
					// triggers one swap.
					MenuItemView.minHeight = MenuItemView.minHeight != null && MenuItemView.minHeight > 0 ? MenuItemView.minHeight : draggedItem.getHeight();
					float actualDeltaY = event.getY() - dragStartY;
					// Example: with minHeight 60, origin 100 and finger at 230, the delta is 130,
					// so the row swaps down and the origin becomes 160; the delta is then 70, so
					// it swaps again and the origin becomes 220; the remaining 10 stops the loop
					// after two moves.
					if(actualDeltaY > MenuItemView.minHeight){
						while(actualDeltaY > MenuItemView.minHeight){
							if(dragIndex + 1 < sortLayout.getChildCount()){
								sortLayout.removeViewAt(dragIndex);
								sortLayout.addView(draggedItem, dragIndex + 1);
								dragIndex = dragIndex + 1;
								int actualHeight = draggedItem.getHeight() > 0 ? draggedItem.getHeight() : MenuItemView.minHeight;
								//restore starting Y with shift to one line to down, i.e., keep relatively current touch position
								dragStartY = dragStartY + actualHeight;
							}
							// At the last index no swap happens and the delta never shrinks, so
							// this break is what ends the loop.
							if( ! (dragIndex <= sortLayout.getChildCount() - 2)){
								break;
							}
							actualDeltaY = event.getY() - dragStartY;
						}
					}else if(actualDeltaY < -MenuItemView.minHeight){
						while(actualDeltaY < -MenuItemView.minHeight){
							if(dragIndex - 1 >= 0){
								sortLayout.removeViewAt(dragIndex);
								sortLayout.addView(draggedItem, dragIndex - 1);
								dragIndex = dragIndex - 1;
								int actualHeight = draggedItem.getHeight() > 0 ? draggedItem.getHeight() : MenuItemView.minHeight;
								//restore starting Y with shift to one line to up, i.e., keep relatively current touch position
								dragStartY = dragStartY - actualHeight;
							}
							// Same guard at the top: at index 0 the loop would otherwise never
							// change the delta.
							if( ! (dragIndex >= 1)){
								break;
							}
							actualDeltaY  = event.getY() - dragStartY;
						}
					}
					
					// Created once per drag, sized like the dragged row, with the other background
					// and 70% opacity so the list shows through.
					if(placeholderItem == null){
						placeholderItem = new MenuItemView(
								AddGroupActivity.this, draggedItem.item, 
								getDataSource()
						);
						TimeHelper.applyBackground(this, placeholderItem, DrawableIds.bckgr_1);
						placeholderItem.setAlpha(0.7f);
						rootLayout.addView(placeholderItem, draggedItem.getWidth(), draggedItem.getHeight());
					}
					
					RelativeLayout.LayoutParams itemLayout = (RelativeLayout.LayoutParams) placeholderItem.getLayoutParams();
					
					// Uses the cached height, then the measured height, then minHeight, so the
					// first frames before layout still get a positive height.
					this.placeholderHeight 
						= this.placeholderHeight != null && this.placeholderHeight > 0 ? this.placeholderHeight :
							placeholderItem.getHeight() > 0 ? placeholderItem.getHeight() :
								MenuItemView.minHeight;
					
					int screenHeight = getWindow().getDecorView().getHeight();
					// Centres the copy vertically on the finger, lifted by touchSlop, then offset
					// by the head's height. Example: y 300, height 60, slop 8, head 50 gives top
					// 300-30-8+50=312.
					Integer itemNewTop = Integer.valueOf((int)event.getY() - this.placeholderHeight /2 - AppConstants.touchSlop);
					itemNewTop = itemNewTop + headLayout.getHeight(); // current line position + head line position
					// Bottom limit so the whole copy plus spacing stays inside the window's decor
					// view.
					int maxTop = screenHeight - this.placeholderHeight - AppConstants.spacing;

					//keep the floating copy between the top limit and the bottom of the screen
					if(itemNewTop < AppConstants.fiftyDp){
						itemNewTop = AppConstants.fiftyDp;
					}
					if( ! (itemNewTop < maxTop) ){
						itemNewTop = maxTop;
					}
					// The left margin of iconSize lines the copy up horizontally; only the top
					// changes while dragging.
					itemLayout.setMargins(AppConstants.iconSize, itemNewTop, 0, 0);
					
					placeholderItem.setLayoutParams(itemLayout);
				}
			break;
			// A cancelled drag ends as a release does.
			case MotionEvent.ACTION_CANCEL:
				titleEdit.setFocusable(true);
				titleEdit.setFocusableInTouchMode(true);
				// Reuses the release path with the action switched to UP, then puts CANCEL back so
				// the caller still sees the event unchanged.
				event.setAction(MotionEvent.ACTION_UP);
				handleDragTouch(event);
				event.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
	}
	
	// Finds the first row whose item id is 0 and copies the current title into its label; it does
	// nothing when the section has no rows.
	public final void syncTitleToGroup(){//TODO address directly [to new view with special id=0] instead of search by iterating thru whole list
		if(sortLayout == null || sortLayout.getChildCount() == 0){
			return;
		}
		for(int index = 0; index < sortLayout.getChildCount(); index++){
			if(sortLayout.getChildAt(index) != null && sortLayout.getChildAt(index) instanceof MenuItemView){
				MenuItemView rowView = (MenuItemView)sortLayout.getChildAt(index);
				
				if(rowView.item != null && rowView.item.id == 0){
					//row representing the group being added
					String titleText = titleEdit.getText() != null ? titleEdit.getText().toString() : null;
					if(rowView.label != null){
						rowView.label.setText(titleText);
					}
					return;
				}
				
			}
		}
	}
	
	// Hides the soft keyboard using the title field's window token, with no flags.
	public final void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
     	imm.hideSoftInputFromWindow(titleEdit
     			.getWindowToken(), 0);
	}
	

	// Returns the same ComponentRegistry on every call, creating it only on the first call while
	// the field is null.
	public final ComponentRegistry getDataSource() {
		ComponentRegistry tempStore = this.dataSource;
		if(tempStore == null){
			tempStore = new ComponentRegistry();
		}
		return (this.dataSource = tempStore);
	}
	

	// The lifecycle overrides below only call the superclass and are final, so subclasses cannot
	// hook these callbacks.
	@ Override
	public final void onPause() {
		super.onPause();
	}

	@ Override
	public final void onStart() {
		super.onStart();
	}

	@ Override
	public final void onStop() {
		super.onStop();
	}
}
