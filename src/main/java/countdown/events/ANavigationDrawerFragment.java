/*
 * Navigation drawer fragment showing a grid backed by EventDrawerAdapter, with an edit button and
 * a tools button wired to DrawerClickListener. The host activity must implement
 * NavigationDrawerCallbacks, checked in onAttach, and is stored in the activity field that
 * getHostActivity prefers over getActivity. onCreateView finds the grid and edit button; every
 * onResume rebuilds the grid adapter and its handlers and applies the keep-screen-on setting.
 * Pause, stop, detach, resume and menu selection hide the soft keyboard, which needs editButton
 * from onCreateView. The selected position is saved to and restored from the instance-state
 * bundle.
 */
package countdown.events;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.env.ComponentRegistry;
import androidx.fragment.app.Fragment;
import app.listeners.AppConstants;
import app.listeners.DrawerClickListener;
import app.listeners.DrawerToggle;
import app.listeners.EventDrawerAdapter;
import listeners.NavigationDrawerCallbacks;
import app.listeners.DrawerItemLongClickListener;
import app.model2.Category;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.ui.ItemClickHandler;

import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class ANavigationDrawerFragment extends Fragment {

	public static final int DEFAULT_POSITION;

	/**
	 * Save state from onSaveInstanceState().
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	static {
		DEFAULT_POSITION = 0;
	}

	/**
	 * Created lazily by getOrCreateStateHolder.
	 */
	public ComponentRegistry stateHolder;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	public DrawerToggle navigationHelper;

	public DrawerLayout drawerLayout;
	public View drawerView;

	public GridView gridView;
	public Button toolsButton;
	public Button editButton;


	/**
	 * Read from preferences in onCreate and false when the key is absent.
	 */
	public boolean drawerLearned;
	/** A flag indicating whether savedInstanceState != null */
	public boolean hasSavedState;

	/**
	 * Stays 0 unless onCreate restores a saved value.
	 */
	public int selectedPosition = 0;

	public boolean editMode = false;

	/**
	 * Set in onAttach; onDetach does not clear it.
	 */
	public Activity activity;

	/**
	 * Creates the registry only on first use and stores it on the fragment, so later calls return
	 * the same instance.
	 */
	public static ComponentRegistry getOrCreateStateHolder(final ANavigationDrawerFragment fragment) {
		ComponentRegistry stateHolder = fragment.stateHolder == null ? new ComponentRegistry() : fragment.stateHolder;
		fragment.stateHolder = stateHolder;
		return stateHolder;
	}

	public static Category getDrawerItem(final ANavigationDrawerFragment fragment, final int position, final List<Category> items) {
		// items start after the first three positions
		final int index = position - 3;
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		} else {
			return null;
		}
	}

	public Activity getHostActivity() {
		// Falls back to getActivity when onAttach has not stored a host.
		Activity result = activity;
		if (result == null) {
			result = this.getActivity();
		}
		return result;
	}

	public void hideKeyboard() {
		// Needs a host activity and editButton from onCreateView; the window token of the edit
		// button chooses which window's keyboard is hidden.
		InputMethodManager inputManager = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editButton.getWindowToken(), 0);
	}

	public void setupGridView() {
		// A new adapter is built on each call, and the click and long-click handlers receive that
		// same instance.
		final EventDrawerAdapter adapter = new EventDrawerAdapter(this, this.getHostActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickHandler(2, this, adapter));
		gridView.setOnItemLongClickListener(new DrawerItemLongClickListener(adapter, this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		navigationHelper.delegate.getThemeUpIndicator();
		navigationHelper.updateDrawerIcon();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the framework adds the returned view to the container.
		final View view = inflater.inflate(LayoutIds.fragment_navigation_drawer, container, false);


		gridView = (GridView) view.findViewById(ViewIds.m_gv_main);
		editButton = (Button) view.findViewById(ViewIds.m_btn_edit);
		// Built in code with the host activity as its context instead of being found in the
		// layout.
		toolsButton = new Button(getHostActivity());

		// Tags 0 and 1 let DrawerClickListener tell the edit click from the tools click.
		editButton.setOnClickListener(new DrawerClickListener(this, 0));
		editButton.setBackgroundResource(DrawableIds.empty);
		toolsButton.setOnClickListener(new DrawerClickListener(this, 1));
		editButton.setBackgroundResource(DrawableIds.ic_menu_tools);


		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Hiding the keyboard after detach still works because the activity field keeps the host.
		hideKeyboard();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The keyboard is hidden for every menu item, even ones this fragment does not handle.
		hideKeyboard();
		// Only Home with the toggle enabled is consumed; any other item returns false so others
		// can handle it.
		if (item != null && item.getItemId() == android.R.id.home && navigationHelper.isEnabled) {
			navigationHelper.toggleDrawer();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume replaces the adapter and handlers from any earlier resume.
		setupGridView();
		hideKeyboard();
		// Keeps the screen on when the screen-always-on setting is enabled.
		gridView.setKeepScreenOn(AppConstants.keepScreenOn);
	}

	/**
	 * Save new state
	 * @param outState the bundle receiving the selected position
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Written under the key that onCreate reads back.
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	/**
	 * Hides the keyboard.
	 */
	@Override
	public void onStop() {
		super.onStop();
		hideKeyboard();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// request an options menu for this fragment
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Stored before the interface check so getHostActivity can return it.
		this.activity = activity;
		try {
			// only verifies that the host implements the callbacks
			NavigationDrawerCallbacks callbacks = (NavigationDrawerCallbacks) activity;
		} catch(ClassCastException cce) {
			// Rethrows with a message naming the interface the host lacks.
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer.
		drawerLearned = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getBoolean("navigation_drawer_learned", false);

		if (savedInstanceState != null) {
			// Restores the position written by onSaveInstanceState; hasSavedState records that a
			// bundle was given.
			selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			hasSavedState = true;
		}

		// The drawer is closed only when a layout has been assigned to this public field.
		if (null != drawerLayout) {
			drawerLayout.closeDrawer(drawerView);
		}

	}

	@Override
	public void onDestroyOptionsMenu() {
	}
}
