/*
 * Supplies the navigation drawer's rows: three fixed rows for settings, add and all groups, plus
 * one row per group read from GroupTable. The constructor loads the groups once, publishes the
 * list in AppConstants and sorts the adapter's items. getView asks
 * ANavigationDrawerFragment.getDrawerItem to map a list index to a group or null, then reuses or
 * builds an ActionRow. It sets that row's visibility, text, edit mode and highlight from the row
 * type, the drawer's editMode and AMain.currentGroup.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.env.ComponentRegistry;
import app.model2.Category;
import app.resources.ColorIds;
import app.resources.StringIds;
import app.storage.CountdownDatabaseHelper;
import app.storage.GroupStore;
import app.ui2.ActionRow;

import countdown.events.AMain;
import countdown.events.ANavigationDrawerFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the groups from the database and populates the navigation drawer with them.
 */
public final class EventDrawerAdapter extends BaseAdapter {
    public final ANavigationDrawerFragment drawer;
    public final Context context;
    public final List<Category> items;

    /**
     * Reads every GroupTable row, skips rows that GroupStore.parseGroup returns null for, and
     * stores the list in AppConstants.groupList before sorting the adapter's items.
     */
    public EventDrawerAdapter(ANavigationDrawerFragment fragment, Activity activity) {
        this.drawer = fragment;
        this.context = activity;
        // Called only so that the fragment's state holder exists before any row asks for it.
        ANavigationDrawerFragment.getOrCreateStateHolder(fragment);
        SQLiteOpenHelper helper = new CountdownDatabaseHelper(activity);
        // The finally block closes the database and the helper even when the query or the parsing
        // throws.
        SQLiteDatabase database = helper.getWritableDatabase();
        try {
            Cursor cursor = database.query("GroupTable", new String[]{"id", "title", "position", "color"}, null,
                    null, null, null, null);
            ArrayList<Category> list = new ArrayList();
            while (cursor.moveToNext()) {
                Category group = GroupStore.parseGroup(cursor);
                if (group != null) {
                    list.add(group);
                }
            }
            AppConstants.groupList = list;
            cursor.close();
            items = AppConstants.getGroupList();
        } finally {
            if (database != null) {
                database.close();
            }
            helper.close();
        }
        // Runs after the database is closed; if loading threw, the constructor exits before
        // reaching here.
        Collections.sort(items, new ItemComparator(6));
    }

    @Override
    public final int getCount() {
        // The three fixed rows are always added, so an empty group table still gives a count of 3.
        return items.size() + 3;
    }

    @Override
    public final Object getItem(int index) {
        // No item objects are exposed through the adapter, and every row reports id 0; getView
        // looks groups up by index itself.
        return null;
    }

    @Override
    public final long getItemId(int index) {
        return 0L;
    }

    @Override
    public final View getView(int index, View row, ViewGroup parent) {
        Category item = ANavigationDrawerFragment.getDrawerItem(drawer, index, items);
        ActionRow actionRow;
        // A null row means nothing is recycled; a recycled row is cast back to the ActionRow that
        // was built here.
        if (row == null) {
            Button toolsButton = drawer.toolsButton;
            ComponentRegistry registry = ANavigationDrawerFragment.getOrCreateStateHolder(drawer);
            actionRow = new ActionRow(context, toolsButton, registry);
        } else {
            actionRow = (ActionRow) row;
        }
        // Rows start highlighted and are dimmed below unless they match the current group.
        boolean highlighted = true;
        // 1 marks a group row, and -1 is replaced from the index: index 0 gives 2 (settings), 1
        // gives 0 (add) and 2 gives 3 (all). A null item at any other index stays -1 and takes the
        // group-row path.
        int rowType = item != null ? 1 : -1;
        // Fixed rows without a group: settings, add and all groups
        if (rowType < 0) {
            if (index == 0) {
                rowType = 2;
            } else if (index == 1) {
                rowType = 0;
            } else if (index == 2) {
                rowType = 3;
            }
        }
        boolean edit = drawer.editMode;
        actionRow.currentItem = item;
        actionRow.rowType = rowType;
        View actionIcon = actionRow.arrowContainer;
        View groupLayout = actionRow.textContainer;
        TextView actionText = actionRow.addText;
        Context rowContext = actionRow.context;
        // Add and settings rows show only the action text and arrow, with edit mode forced off.
        if (rowType == 0) {
            actionText.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.INVISIBLE);
            actionText.setTextColor(rowContext.getResources().getColor(ColorIds.text_dark_1));
            actionRow.setEditMode(false);
            actionText.setText(StringIds.add);
            actionIcon.setVisibility(View.VISIBLE);
        } else if (rowType == 2) {
            actionText.setVisibility(View.VISIBLE);
            groupLayout.setVisibility(View.INVISIBLE);
            actionText.setText(StringIds.settings);
            actionText.setTextColor(rowContext.getResources().getColor(ColorIds.text_dark_1));
            actionIcon.setVisibility(View.VISIBLE);
            actionRow.setEditMode(false);
        } else {
            TextView titleText = actionRow.titleView;
            actionText.setVisibility(View.INVISIBLE);
            groupLayout.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.INVISIBLE);
            if (rowType == 3) {
                actionRow.setEditMode(false);
                titleText.setText(StringIds.all);
                Category current = AMain.currentGroup;
                // The all-groups row stays highlighted while the current group is null or has an
                // id below 1.
                if (current != null && current.id >= 1) {
                    highlighted = false;
                }
            } else {
                actionRow.setEditMode(edit);
                // With no group, the row is returned without setting its title or tint.
                if (item == null) {
                    return actionRow;
                }
                titleText.setText(item.name);
                Category current = AMain.currentGroup;
                // Stays highlighted only when the current group's id equals this row's id.
                if (current == null || current.id != item.id) {
                    highlighted = false;
                }
            }
            actionRow.tintText(titleText, highlighted);
        }
        return actionRow;
    }
}
