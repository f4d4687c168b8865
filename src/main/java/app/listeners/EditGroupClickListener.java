/*
 * Handles clicks in the group editor, chosen by kind. Kind 0 saves: it reads the group again,
 * copies the typed title and the edited color onto it, writes it back, reloads the group list and
 * clicks dummyButton. Kind 1 finishes the activity without saving. Kind 2 shows a confirmation
 * dialog, and kind 3 deletes the group, reloads the list and clicks dummyButton. Each database
 * step runs inside a DatabaseSession that is closed in a finally block, so the session ends even
 * if a store call throws.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import app.database.DatabaseSession;
import app.model2.Category;
import app.resources.StringIds;
import countdown.events.AMain;
import countdown.events.EditGroupActivity;

public final class EditGroupClickListener implements View.OnClickListener {
    public final int kind;
    public final EditGroupActivity activity;

    public EditGroupClickListener(EditGroupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final EditGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.hideKeyboard();
                Category group = activity.editedGroup;
                if (group != null) {
                    // The color is kept from the edited copy before the group is read again. It is
                    // then written onto the fresh copy together with the title.
                    Integer color = group.color;
                    DatabaseSession db = new DatabaseSession(activity, activity.getAppHelper());
                    try {
                        // When findGroup returns null, the update is skipped, but loadGroups still
                        // runs.
                        activity.editedGroup = db.getGroupStore().findGroup(activity.editedGroup.id);
                        if (activity.editedGroup != null) {
                            // A null Editable gives a null name rather than an empty string.
                            activity.editedGroup.name = (activity.titleEdit.getText() == null) ? null : activity.titleEdit.getText().toString();
                            activity.editedGroup.color = color;
                            db.getGroupStore().updateGroup(activity.editedGroup);
                        }
                        db.getGroupStore().loadGroups();
                    } finally {
                        db.close(false, true);
                    }
                }
                // dummyButton is clicked even when editedGroup is null, so its listener runs after
                // every save click.
                activity.dummyButton.performClick();
                return;
            }
            case 1: {
                activity.hideKeyboard();
                activity.finish();
                return;
            }
            case 2: {
                // Confirming runs the delete branch below
                Button button = new Button(activity);
                button.setOnClickListener(new EditGroupClickListener(activity, 3));
                new TimeHelper(activity.getAppHelper()).showMessageDialog(activity,
                    StringIds.do_you_really_want_to_remove_this_group, button);
                return;
            }
            default: {
                Category group = activity.editedGroup;
                if (group != null) {
                    // Groups are matched by id, not by reference. If the main screen's static
                    // current group is the one being deleted, it is reset to null before the row
                    // is removed.
                    Category selectedGroup = AMain.currentGroup;
                    if (selectedGroup != null) {
                        if (selectedGroup.id == group.id) {
                            AMain.currentGroup = null;
                        }
                    }
                    DatabaseSession db = new DatabaseSession(activity, activity.getAppHelper());
                    try {
                        db.getGroupStore().deleteGroup(activity.editedGroup.id);
                        db.getGroupStore().loadGroups();
                    } finally {
                        db.close(false, true);
                    }
                    // Unlike kind 0, this branch clicks dummyButton only when a group existed.
                    activity.dummyButton.performClick();
                }
                return;
            }
        }
    }
}
