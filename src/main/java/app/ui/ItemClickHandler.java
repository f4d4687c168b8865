/*
 * An item-click listener whose action is chosen by type. Type 0 passes the position to an alert's
 * click listener and dismisses the dialog. Type 1 selects the position in a spinner popup,
 * forwards the click and dismisses the popup. Any other type handles navigation drawer rows by
 * ActionRow rowType: 0 and 2 start AddGroupActivity or AProperty from the drawer fragment. 1 makes
 * the clicked category AMain.currentGroup and saves its id, and 3 clears both. After 1 or 3, row
 * title colours are refreshed and the drawer closes.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.drawerlayout.widget.DrawerLayout;

import countdown.events.AMain;
import countdown.events.ANavigationDrawerFragment;
import countdown.events.AProperty;
import countdown.events.AddGroupActivity;

import androidx.fragment.app.FragmentActivity;
import app.listeners.EventDrawerAdapter;
import app.model2.Category;
import app.ui2.ActionRow;

import java.util.Objects;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object owner;
    /**
     * An AlertController for type 0, or an EventDrawerAdapter for drawer rows; type 1 does not
     * read it.
     */
    public final Object payload;

    public ItemClickHandler(int type, Object owner, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        View childAt;
        Intent intent;
        DrawerLayout drawerLayout;
        switch (type) {
            case 0: {
                DialogInterface.OnClickListener clickListener = ((AlertParams) owner).onClickListener;
                AlertController alert = (AlertController) payload;
                // The listener runs before dismiss, so it still sees the dialog open; a null
                // listener throws NullPointerException.
                clickListener.onClick(alert.dialog, position);
                alert.dialog.dismiss();
                return;
            }
            case 1: {
                androidx.appcompat.widget.SpinnerDropdownPopup popup = (androidx.appcompat.widget.SpinnerDropdownPopup) owner;
                // The selection is set before the click is forwarded, so the spinner's listener
                // sees the new selection.
                popup.spinner.setSelection(position);
                AdapterView spinner = popup.spinner;
                // Forwards the click to the spinner only when the spinner has its own listener;
                // the popup is dismissed either way.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                return;
            }
            default:
                // Clicks on views that are not ActionRow, or whose rowType is outside 0 to 3, do
                // nothing.
                if (view instanceof ActionRow) {
                    switch (((ActionRow) view).rowType) {
                        case 0: {
                            // AddGroupActivity.newGroup is cleared before the activity is
                            // launched.
                            AddGroupActivity.newGroup = null;
                            ANavigationDrawerFragment fragment = (ANavigationDrawerFragment) owner;

                            Activity hostActivity = fragment.getHostActivity();
                            intent = new Intent(hostActivity, AddGroupActivity.class);

                            FragmentActivity host = fragment.getActivity();
                            // getActivity returns null for a fragment that is not attached, and
                            // then nothing is started.
                            if (host == null) {
                                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                            }
                            // Starting through the host with the fragment routes any result, with
                            // request code 0, back to the fragment.
                            host.startActivityFromFragment(fragment, intent, 0);
                            return;
                        }
                        case 1: {
                            ANavigationDrawerFragment fragment = (ANavigationDrawerFragment) owner;
                            // The category may be null; currentGroup is set either way, but the
                            // preference is only written for a non-null category.
                            Category category = ANavigationDrawerFragment.getDrawerItem(fragment, position, ((EventDrawerAdapter) payload).items);
                            AMain.currentGroup = category;
                            if (category != null) {
                                Context context = fragment.getHostActivity();
                                ANavigationDrawerFragment.getOrCreateStateHolder(fragment).getSettingsStore();
                                // apply writes to disk asynchronously, so the saved id is in
                                // memory at once but may not be on disk yet when this returns.
                                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE).edit();
                                Objects.requireNonNull(ANavigationDrawerFragment.getOrCreateStateHolder(fragment).getSettingsStore());
                                editor.putInt("SETT_LAST_GROUP", category.id);
                                editor.apply();
                            }
                            // Only children currently attached to the list are visited, so rows
                            // that are not laid out are left as they are.
                            int count = parent.getChildCount();
                            for (int i = 0; i < count; i++) {
                                childAt = parent.getChildAt(i);
                                if (childAt instanceof ActionRow) {
                                    ((ActionRow) childAt).refreshTitleColor();
                                }
                            }
                            drawerLayout = fragment.drawerLayout;
                            // Without a drawer layout, the new group and the saved preference
                            // still stand, but nothing is closed.
                            if (drawerLayout == null) {
                                return;
                            }
                            drawerLayout.closeDrawer(fragment.drawerView);
                            return;
                        }
                        case 2: {
                            ANavigationDrawerFragment fragment = (ANavigationDrawerFragment) owner;

                            Activity hostActivity = fragment.getHostActivity();
                            intent = new Intent(hostActivity, AProperty.class);

                            FragmentActivity host = fragment.getActivity();
                            if (host == null) {
                                throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                            }
                            host.startActivityFromFragment(fragment, intent, 0);
                            return;
                        }
                        case 3: {
                            AMain.currentGroup = null;
                            ANavigationDrawerFragment fragment = (ANavigationDrawerFragment) owner;
                            Context context = fragment.getHostActivity();
                            ANavigationDrawerFragment.getOrCreateStateHolder(fragment).getSettingsStore();
                            android.content.SharedPreferences.Editor editor = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE).edit();
                            Objects.requireNonNull(ANavigationDrawerFragment.getOrCreateStateHolder(fragment).getSettingsStore());
                            // Removing the key leaves no saved group, unlike case 1, which stores
                            // the category id.
                            editor.remove("SETT_LAST_GROUP");
                            editor.apply();
                            int count = parent.getChildCount();

                            for (int i = 0; i < count; i++) {
                                childAt = parent.getChildAt(i);
                                if (childAt instanceof ActionRow) {
                                    ((ActionRow) childAt).refreshTitleColor();
                                }
                            }
                            drawerLayout = fragment.drawerLayout;
                            if (drawerLayout == null) {
                                return;
                            }
                            drawerLayout.closeDrawer(fragment.drawerView);
                            return;
                        }
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
