/*
 * Handles long presses in the navigation drawer list. For a group row it looks up the Category at
 * the pressed position in the adapter's items and starts EditGroupActivity with that category's id
 * through the fragment's host activity. The keyboard is hidden first. The press is consumed in
 * every case except a group row with no category behind it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import app.model2.Category;
import app.ui2.ActionRow;
import countdown.events.ANavigationDrawerFragment;
import countdown.events.EditGroupActivity;

/**
 * A long press on a group row (rowType 1) of the drawer opens EditGroupActivity for that row's
 * category.
 */
public final class DrawerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ANavigationDrawerFragment fragment;
    public final EventDrawerAdapter adapter;

    public DrawerItemLongClickListener(EventDrawerAdapter eventDrawerAdapter, ANavigationDrawerFragment aNavigationDrawerFragment) {
        this.fragment = aNavigationDrawerFragment;
        this.adapter = eventDrawerAdapter;
    }
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // Views that are not an ActionRow, and ActionRows of any other rowType, do nothing.
        if (view instanceof ActionRow) {
            if (((ActionRow)view).rowType == 1) {
                ANavigationDrawerFragment aNavigationDrawerFragment = this.fragment;
                aNavigationDrawerFragment.hideKeyboard();
                Category category = ANavigationDrawerFragment.getDrawerItem(aNavigationDrawerFragment, position, this.adapter.items);
                // With no category at this position it returns false, leaving the long press
                // unconsumed.
                if (category == null) {
                    return false;
                }
                // getHostActivity supplies the Context for the Intent, while the launch itself
                // goes through getActivity below.
                Intent intent = new Intent(aNavigationDrawerFragment.getHostActivity(), EditGroupActivity.class);
                intent.putExtra("id", category.id);
                FragmentActivity host = aNavigationDrawerFragment.getActivity();
                // A null host means the fragment is detached. It throws instead of starting the
                // activity.
                if (host == null) {
                    throw new IllegalStateException("Fragment " + aNavigationDrawerFragment + " not attached to Activity");
                }
                // Request code -1 asks for no result, so the outcome of EditGroupActivity is not
                // delivered back to the fragment.
                host.startActivityFromFragment(aNavigationDrawerFragment, intent, -1);
            }
        }
        // Other rows still return true, consuming the long press so no item click follows it.
        return true;
    }
}
