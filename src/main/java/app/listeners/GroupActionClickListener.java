/*
 * Handles the add-group screen's buttons: kind 0 saves the draft group as a new GroupTable row and
 * closes the layout, while any other kind drops the draft and finishes the activity. Saving clones
 * the static draft, takes the name from the title field, picks a position, writes title, position
 * and color, then reloads groups, all inside one DatabaseSession that is closed in finally.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.DatabaseSession;
import app.model2.Category;
import app.storage.GroupStore;
import app.ui2.MenuItemView;

import countdown.events.AddGroupActivity;

public final class GroupActionClickListener implements View.OnClickListener {
    public final int kind;
    public final AddGroupActivity activity;

    public GroupActionClickListener(final AddGroupActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final AddGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.hideKeyboard();
                final Category category = AddGroupActivity.newGroup;
                // A missing draft is created with color 0 before it is cloned.
                if (category == null) {
                    AddGroupActivity.newGroup = new Category();
                    AddGroupActivity.newGroup.color = 0;
                }
                final Category clone = AddGroupActivity.newGroup.clone();
                String name;
                if (activity.titleEdit.getText() != null) {
                    name = activity.titleEdit.getText().toString();
                } else {
                    name = null;
                }
                // A null title text leaves the name null, which is stored as null below.
                clone.name = name;
                // The default position is one past the current number of groups, so with 3 groups
                // it is 4. The loop below stops at the first MenuItemView whose item id is 0,
                // taking its position when that position is non-null.
                clone.position = AppConstants.getGroupList().size() + 1;
                for (int i = 0; i < activity.sortLayout.getChildCount(); ++i) {
                    if (activity.sortLayout.getChildAt(i) != null && activity.sortLayout.getChildAt(i) instanceof MenuItemView) {
                        final MenuItemView row = (MenuItemView) activity.sortLayout.getChildAt(i);
                        if (row != null) {
                            final Category item = row.item;
                            if (item != null && item.id == 0) {
                                final Integer position = item.position;
                                if (position != null) {
                                    clone.position = position;
                                }
                                break;
                            }
                        }
                    }
                }
                final DatabaseSession databaseSession = new DatabaseSession(activity, activity.getDataSource());
                try {
                    final GroupStore groupStore = databaseSession.getGroupStore();
                    final ContentValues values = new ContentValues();
                    final String title = clone.name;
                    // The title is trimmed before storing, so "  Work " is saved as "Work".
                    values.put("title", title != null ? title.trim() : null);
                    values.put("position", clone.position);
                    values.put("color", clone.color);
                    ((SQLiteDatabase) groupStore.db).insert("GroupTable", null, values);
                    // Groups are loaded again right after the insert, within the same session.
                    databaseSession.getGroupStore().loadGroups();
                }
                finally {
                    databaseSession.close();
                }
                // The session is closed even if the insert throws; closeLayout is clicked only
                // after a successful save.
                activity.closeLayout.performClick();
                return;
            }
            default: {
                activity.hideKeyboard();
                // Clearing the static draft means a later save starts from a fresh Category with
                // color 0.
                AddGroupActivity.newGroup = null;
                activity.finish();
                return;
            }
        }
    }
}
