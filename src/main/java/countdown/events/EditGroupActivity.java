/*
 * Shows a dialog-style window for naming a group and reordering all groups by dragging their rows
 * in a vertical list. onCreate loads a clone of the group picked by the "id" extra, binds the
 * views and attaches listeners that each receive this activity plus an integer index. onResume
 * rebuilds the sortable rows from the cached groups every time the window comes back. handleTouch
 * is fed by those touch listeners: it moves the dragged row through sortLayout while a translucent
 * copy follows the finger. On release it writes each row's index into its group's position and
 * saves the order through a DatabaseSession. handleTouch moves a row only while draggedView and
 * dragPosition are non-null, and within this class those two fields are only ever cleared.
 */
package countdown.events;

import app.database.DatabaseSession;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.cache.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model2.Category;
import app.env.ComponentRegistry;
import app.ui2.MenuItemView;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.listeners.ActivityTextWatcher;
import app.listeners.AppConstants;
import app.listeners.EditGroupClickListener;
import app.listeners.EditGroupSaveListener;
import app.listeners.EditGroupTouchListener;
import app.listeners.EditorActionListener;
import app.listeners.GroupItemTouchListener;
import app.listeners.ItemOrderComparator;
import app.listeners.TimeHelper;

public class EditGroupActivity extends Activity {

	/**
	 * Created on the first call to getAppHelper and reused after that; read it through
	 * getAppHelper rather than directly.
	 */
	public ComponentRegistry appHelper;
	public RelativeLayout frameLayout;
	public LinearLayout contentFrame;
	public RelativeLayout headerLayout;
	public TextView headerText;
	public EditText titleEdit;
	public TextView okText;
	public LinearLayout closeLayout;
	public Button dummyButton;
	public Button removeButton;
	public LinearLayout sortLayout;
	public TextView sortHeader;

	public static final int INITIAL_STATE = 0;

	/**
	 * Holds the result of clone() on the cached group, not the cached instance itself.
	 */
	public Category editedGroup; // group being edited
	/**
	 * Drag state: dragPosition is draggedView's current index in sortLayout, and touchStartY is
	 * the Y where the row's current slot began. All of it is cleared on ACTION_UP or ACTION_CANCEL.
	 */
	public boolean dragging = false;
	public Float touchStartY = null;
	public Integer dragPosition = null;
	public MenuItemView draggedView = null;
	/**
	 * Translucent copy of the dragged row, added to frameLayout on the first move of a drag and
	 * removed on release or cancel.
	 */
	public MenuItemView floatingView = null;
	/**
	 * Cached once it is positive, so later moves in the same drag reuse it instead of measuring
	 * again.
	 */
	public Integer floatingHeight = null;


	// method which handles on-touch events in content area and moves the selected item (category)
	public final void handleTouch(MotionEvent event) {
		// The title field's focus is switched off on down and on every move, and restored on up or
		// cancel, so the field cannot take focus in the middle of a gesture.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// touch screen pressed, disable edit field focus
				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);
				touchStartY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// repeatable event, fire after screen touched, then we dragging selected item

				// disable titleEdit focus until ACTION_UP or ACTION_CANCEL occurs
				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);

				// not dragging or item not selected, no need to handle this kind of event
				if (dragPosition == null || draggedView == null) break;

				if (touchStartY == null) {
					touchStartY = event.getY();
				}
				// minHeight is a static shared by all MenuItemView rows; the first positive value
				// sticks, and otherwise the dragged row's height is used.
				MenuItemView.minHeight = (MenuItemView.minHeight != null) && (MenuItemView.minHeight > 0) ? MenuItemView.minHeight : draggedView.getHeight();
				float delta = (event.getY() - touchStartY);


				// Each pass moves the row one slot and advances touchStartY by one row height, so
				// a fast move can shift the row several slots in a single event. Example: with
				// minHeight 80, touchStartY 100 and Y 290, delta is 190, giving a move and start
				// 180; delta is then 110, giving a move and start 260; delta is then 30 and the
				// loop stops, so the row has moved two slots.
				if (delta > MenuItemView.minHeight) {
					while (delta > MenuItemView.minHeight) {
						if ((dragPosition + 1) < sortLayout.getChildCount()) {
							sortLayout.removeViewAt(dragPosition);
							sortLayout.addView(draggedView, (dragPosition + 1));
							dragPosition += 1;
							touchStartY += draggedView.getHeight() > 0 ? draggedView.getHeight() : MenuItemView.minHeight;
						}
						delta = (event.getY() - touchStartY);
						// Once the row is last, the move above can no longer run and touchStartY
						// stops changing, so without this break delta would never shrink and the
						// loop would not end.
						if (dragPosition > (sortLayout.getChildCount() - 2)) break;
					}
				} else if (delta < -MenuItemView.minHeight) {
					while (delta < -MenuItemView.minHeight) {
						if ((dragPosition - 1) >= 0) {
							sortLayout.removeViewAt(dragPosition);
							sortLayout.addView(draggedView, (dragPosition - 1));
							dragPosition--;
							touchStartY -= draggedView.getHeight() > 0 ? draggedView.getHeight() : MenuItemView.minHeight;
						}
						delta = (event.getY() - touchStartY);
						// Same guard at index 0: touchStartY would otherwise stay unchanged and
						// the loop would spin.
						if (dragPosition < 1) break;
					}
				}

				// The copy is built lazily on the first move that has a dragged row, and it takes
				// the row's current width and height.
				if (floatingView == null) {
					floatingView = new MenuItemView(this, draggedView.item, getAppHelper());
					TimeHelper.applyBackground(this, floatingView, DrawableIds.bckgr_1);
					floatingView.setAlpha(0.7f);
					frameLayout.addView(floatingView, draggedView.getWidth(), draggedView.getHeight());
				}

				// position and size floatingView and move it to another place under finger moving
				ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) floatingView.getLayoutParams();
				// On the first move the copy may not be laid out yet and can report height 0, so
				// the row's minHeight is the fallback.
				floatingHeight = (floatingHeight != null) && (floatingHeight > 0) ? floatingHeight :
						(floatingView.getHeight() > 0 ? floatingView.getHeight() : MenuItemView.minHeight);
				int frameHeight = getWindow().getDecorView().getHeight();
				// The copy is centred on the finger, shifted by the header, then clamped between
				// fiftyDp and frameHeight - floatingHeight - spacing. Example: Y 300, height
				// 80, touchSlop 8, header 50 gives 300 - 40 - 8 = 252, which becomes 302.
				int top = (int) event.getY() - floatingHeight / 2 - AppConstants.touchSlop;
				top = (top + headerLayout.getHeight() >= AppConstants.fiftyDp) ?
						top + headerLayout.getHeight() : AppConstants.fiftyDp;
				top = top < (frameHeight - floatingHeight - AppConstants.spacing) ?
						top : (frameHeight - floatingHeight - AppConstants.spacing);
				// The left margin is fixed, so only the vertical position follows the finger.
				layoutParams.setMargins(AppConstants.iconSize, top, 0, 0);
				floatingView.setLayoutParams(layoutParams);

				break;
			case MotionEvent.ACTION_CANCEL:
				titleEdit.setFocusable(true);
				titleEdit.setFocusableInTouchMode(true);
				// A cancelled drag ends as a release does.
			case MotionEvent.ACTION_UP:
				// handler of on touch up event
				// enable edit text title focus
				titleEdit.setFocusable(true);
				titleEdit.setFocusableInTouchMode(true);


				// we not dragging the item now
				dragPosition = null;
				floatingHeight = null;
				dragging = false;
				touchStartY = null;

				if (floatingView != null) {
					floatingView.clearAnimation();
					frameLayout.removeView(floatingView);
					floatingView = null;
				}

				// The order is saved only when a row was being dragged; a plain tap writes
				// nothing.
				if (draggedView != null) {
					draggedView = null;

					// update orders in tracked data
					ArrayList<Category> orderedGroups = new ArrayList();

					for (int i = 0, size = sortLayout.getChildCount(); i < size; i++) {
						if ((sortLayout.getChildAt(i) != null) && (sortLayout.getChildAt(i) instanceof MenuItemView)) {
							MenuItemView view = (MenuItemView) sortLayout.getChildAt(i);
							// Every row is reset to the bckgr_2 background, whichever row was
							// dragged.
							view.setBackgroundResource(DrawableIds.bckgr_2);
							if (view.item != null) {
								// position takes the row's index. Rows with id <= 0 are renumbered in
								// memory but not sent to the database.
								view.item.position = i;
								if(view.item.id>0) orderedGroups.add(view.item);
							}
						}
					}
					// The session is closed in finally even if updatePositions or loadGroups throws.
					DatabaseSession databaseSession = new DatabaseSession(this, getAppHelper());
					try {
						// loadGroups runs after updatePositions in the same session.
						databaseSession.getGroupStore().updatePositions(orderedGroups);
						databaseSession.getGroupStore().loadGroups();
					} finally {
						databaseSession.close();
					}
				}
				break;
		}
	}


	/**
	 * Lazily creates the registry on first use; every later call returns the same instance.
	 */
	public final ComponentRegistry getAppHelper() {
		if (appHelper == null)
			appHelper = new ComponentRegistry();
		return appHelper;
	}

	/**
	 * Uses titleEdit's window token, so it works only after onCreate has bound titleEdit.
	 */
	public final void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}

	/**
	 * Finds the first row whose item id equals editedGroup's id and copies the current title text
	 * into that row's label, so the list shows the name as it is being typed. It does nothing when
	 * there are no rows or no edited group, and it stops at the first match.
	 */
	public final void refreshGroupTitle() {
		// set edited title to sort list item
		if ((sortLayout == null) || (sortLayout.getChildCount() == 0) || (editedGroup == null)) {
			return;
		}

		for (int i = 0, size = sortLayout.getChildCount(); i < size; i++) {
			if ((sortLayout.getChildAt(i) != null) && (sortLayout.getChildAt(i) instanceof MenuItemView)) {
				MenuItemView item = (MenuItemView) sortLayout.getChildAt(i);
				if ((item.item != null) && (item.item.id == editedGroup.id)) {
					String itemValue = titleEdit.getText() != null ? titleEdit.getText().toString() : null;
					if (item.label != null) item.label.setText(itemValue);
					break;
				}
			}
		}
	}

	/**
	 * requestWindowFeature must come before setContentView, as Android requires, or the title bar
	 * flag is rejected.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutIds.edit_group);

		getAppHelper().getNotifier();
		setFinishOnTouchOutside(false);

		getAppHelper().getNotifier().initializeSettings(this, true);

		// load parameters
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				// id is null when the key is absent. Any exception here is only printed, which
				// leaves editedGroup null and sends onCreate into the new-group branch below.
				Integer id = bundle.containsKey("id") ? Integer.valueOf(bundle.getInt("id")) : null;
				Cache pendingBuffers = getAppHelper().getPendingBuffers();
				List groups = AppConstants.getGroupList();
				editedGroup = pendingBuffers.findById(id, groups);

				editedGroup = (editedGroup != null) ? editedGroup.clone() : null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// define and bind events
		frameLayout = (RelativeLayout) findViewById(ViewIds.vge_rl_fone);
		contentFrame = (LinearLayout) findViewById(ViewIds.vge_ll_fone);
		headerLayout = (RelativeLayout) findViewById(ViewIds.vge_rl_head);
		ScrollView mainScrollView = (ScrollView) findViewById(ViewIds.vge_sv_main);
		LinearLayout mainLayout = (LinearLayout) findViewById(ViewIds.vge_ll_main);
		headerText = (TextView) findViewById(ViewIds.vge_tv_head);
		titleEdit = (EditText) findViewById(ViewIds.vge_et_title);
		Button clearTitleButton = (Button) findViewById(ViewIds.vge_btn_title_clear);
		LinearLayout okLayout = (LinearLayout) findViewById(ViewIds.vge_ll_ok);
		okText = (TextView) findViewById(ViewIds.vge_tv_ok);
		closeLayout = (LinearLayout) findViewById(ViewIds.vge_ll_close);
		LinearLayout closeContent = (LinearLayout) findViewById(ViewIds.vge_ll_close_inner);
		dummyButton = new Button(this);
		removeButton = (Button) findViewById(ViewIds.vge_btn_remove);

		sortLayout = (LinearLayout) findViewById(ViewIds.vge_ll_sort);
		sortHeader = (TextView) findViewById(ViewIds.vge_tv_sort_head);

		getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentFrame.setMinimumHeight(AppConstants.rowHeight * 2);

		// size the window
		getAppHelper().getNotifier().applyWindowLayout(getWindow(), (int) getAppHelper().getNotifier().dpToPx(500, this), 0, frameLayout, null, AppConstants.largePadding, AppConstants.largePadding);

		// event triggered when user click on "done" button in title
		titleEdit.setOnEditorActionListener(new EditorActionListener(this, 2));

		titleEdit.addTextChangedListener(new ActivityTextWatcher(this, 3));
		TimeHelper.applyBackground(this, titleEdit, DrawableIds.s_stoke_gray);

		// clean title  button handler
		clearTitleButton.setOnClickListener(new EditGroupSaveListener(this, 0));
		TimeHelper.applyBackground(this, clearTitleButton, DrawableIds.ic_menu_cancel_black);

		// save button handler (ok)
		okLayout.setOnClickListener(new EditGroupClickListener(this, 0));
		TimeHelper.applyBackground(this, okLayout, DrawableIds.s_green);

		// close dialog button handler (cancel)
		closeLayout.setOnClickListener(new EditGroupSaveListener(this, 1));
		TimeHelper.applyBackground(this, closeContent, DrawableIds.ic_menu_cancel_black);
		// dummyButton is not in the layout; it is only clicked from code, further down in
		// onCreate.
		dummyButton.setOnClickListener(new EditGroupClickListener(this, 1));

		// remove button handler
		removeButton.setOnClickListener(new EditGroupClickListener(this, 2));
		TimeHelper.applyBackground(this, removeButton, DrawableIds.s_red);


		mainScrollView.setOnTouchListener(new EditGroupTouchListener(this, 0));

		getAppHelper().getNotifier();
		mainLayout.setOnTouchListener(new EditGroupTouchListener(this, 1));

		// When a group is loaded, its name fills the title. Otherwise the remove button is hidden,
		// and with fewer than two groups there is nothing to sort, so the dummy click runs and
		// onCreate returns before the typeface setup.
		if (editedGroup != null) {
			titleEdit.setText(editedGroup.name);
		} else {
			removeButton.setVisibility(View.GONE);
			// click on skip button if items less than 2 and we do not possible to sort items
			if (AppConstants.getGroupList().size() < 2) {
				dummyButton.performClick();
				return;
			}
		}

		Typeface typeFace = getAppHelper().getNotifier().getTypeface(this);
		titleEdit.setTypeface(typeFace);
		headerText.setTypeface(typeFace);
		sortHeader.setTypeface(typeFace);
		okText.setTypeface(typeFace);
		removeButton.setTypeface(typeFace);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * Back is routed through the close button's click, so it does the same as cancel; returning
	 * true consumes the key.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (closeLayout != null) closeLayout.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The rows are rebuilt from scratch on every resume; removeAllViews runs first so that rows
	 * are not duplicated.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		sortLayout.setVisibility(View.GONE);
		sortHeader.setVisibility(View.GONE);
		sortLayout.removeAllViews();

		List<Category> groups = (List) getAppHelper().getPendingBuffers().getGroups(AppConstants.getGroupList());
		// The list stays hidden unless there are at least two groups and at least one non-null row
		// is added. Example: with a single group nothing is built, and with two null entries no
		// child is added, so both checks keep it hidden.
		if ((groups != null) && (groups.size() >= 2)) {
			// Sorting happens before the rows are added, so each row's index in sortLayout follows
			// the comparator's order.
			Collections.sort(groups, new ItemOrderComparator(2, this));

			for (Category category : groups) {
				if (category == null) continue;
				MenuItemView categoryView = new MenuItemView(this, category, getAppHelper());
				TimeHelper.applyBackground(this, categoryView, DrawableIds.bckgr_2);
				// Each row gets its own touch listener, bound to that row.
				categoryView.setOnTouchListener(new GroupItemTouchListener(this, categoryView));
				sortLayout.addView(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				categoryView.setPadding(0, AppConstants.mediumPadding, 0, AppConstants.mediumPadding);
			}

			if (sortLayout.getChildCount() > 0) {
				sortLayout.setVisibility(View.VISIBLE);
				sortHeader.setVisibility(View.VISIBLE);
			}
		}

		// refresh group title
		refreshGroupTitle();

		getAppHelper().getNotifier().setScaledTextSize(18, headerText);
		getAppHelper().getNotifier().setScaledTextSize(14, titleEdit);
		getAppHelper().getNotifier().setScaledTextSize(14, sortHeader);
		getAppHelper().getNotifier().setScaledTextSize(16, okText);

		getAppHelper().getNotifier().setScaledTextSize(18, removeButton);
		contentFrame.setKeepScreenOn(AppConstants.keepScreenOn);
	}


	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
