/*
 * Handles two buttons of the group editor. Kind 0 empties the title field, focuses it and asks for
 * the soft keyboard. Any other kind is the close action. It compares the edited group with the
 * stored copy by color and by title. When nothing changed it clicks dummyButton at once. Otherwise
 * it shows a question dialog about closing without saving, with dummyButton passed for both of its
 * buttons. The database is opened through CountdownDatabaseHelper only for this comparison and is
 * closed in a finally block.
 */
package app.listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.model2.Category;
import app.resources.StringIds;
import app.storage.CountdownDatabaseHelper;
import app.storage.GroupStore;
import countdown.events.EditGroupActivity;

public final class EditGroupSaveListener implements View.OnClickListener {
    public final int kind;
    public final EditGroupActivity activity;

    public EditGroupSaveListener(EditGroupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final EditGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
            activity.titleEdit.getText().clear();
            // The field must hold focus for showSoftInput to open the keyboard on it.
            activity.titleEdit.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(activity.titleEdit, 
                    InputMethodManager.SHOW_IMPLICIT);
            return;
            }
            default: {
                activity.hideKeyboard();
                // With no edited group there is nothing to compare, so the dummyButton action runs
                // directly, and only if that button exists.
                if (activity.editedGroup == null) {
                    if (activity.dummyButton != null) {
                        activity.dummyButton.performClick();
                    }
                } else {
                    activity.getAppHelper();
                    // A separate helper and database are opened here instead of a DatabaseSession.
                    // Both are closed in the finally block, the database first.
                    SQLiteOpenHelper openHelper = new CountdownDatabaseHelper(activity);
                    SQLiteDatabase database = openHelper.getWritableDatabase();
                    try {
                        // The stored group is the baseline for the comparison. If it is missing,
                        // its color counts as 0.
                        Category group = (new GroupStore(database)).findGroup(activity.editedGroup.id);
                        int storedColor = 0;
                        if (group != null) {
                            if (group.color != null) {
                                storedColor = group.color;
                            }
                        }
                        // A null color counts as 0 on both sides, so null and 0 are treated as
                        // unchanged.
                        int editedColor = 0;
                        if (activity.editedGroup.color != null) {
                            editedColor = activity.editedGroup.color;
                        }
                        // The three title flags hold 0 or 1, and at most one of them can be 1 for
                        // any pair of texts: cleared needs an empty field, while added and changed
                        // need a non-empty field with an empty or a non-empty name respectively.
                        int titleCleared = 0;
                        // titleCleared is 1 when the title was emptied but the group had a name.
                        if (activity.titleEdit.getText() == null || activity.titleEdit.getText().length() == 0) {
                            // An empty field with a null or empty name sets no flag, so that case
                            // counts as unchanged.
                            if (activity.editedGroup.name != null) {
                                if (activity.editedGroup.name.length() > 0) {
                                    titleCleared = 1;
                                }
                            }
                        }
                        // titleAdded is 1 when a title was typed for a group with no name.
                        int titleAdded = 0;
                        if (activity.titleEdit.getText() != null) {
                            if (activity.titleEdit.getText().length() > 0) {
                                int added = 0;
                                if (activity.editedGroup.name == null) {
                                    added = 1;
                                } else if (activity.editedGroup.name.length() == 0) {
                                    added = 1;
                                }
                                titleAdded = added;
                            }
                        }
                        // titleChanged is 1 when both titles are non-empty and differ. Example: name "A" and
                        // typed "B" give 1, while typed "A" gives 0.
                        int titleChanged = 0;
                        if (activity.titleEdit.getText() != null) {
                            if (activity.titleEdit.getText().length() > 0) {
                                if (activity.editedGroup.name != null) {
                                    if (activity.editedGroup.name.length() > 0) {
                                        // toString is needed because getText returns an Editable,
                                        // which never equals a String.
                                        if (!activity.titleEdit.getText().toString().equals(activity.editedGroup.name)) {
                                            titleChanged = 1;
                                        }
                                    }
                                }
                            }
                        }
                        // Close at once when nothing changed, otherwise ask first
                        if (storedColor == editedColor) {
                            if (titleCleared == 0) {
                                if (titleAdded == 0) {
                                    if (titleChanged == 0) {
                                        // Returning inside try still runs the finally block, so
                                        // the database is closed on this path too.
                                        activity.dummyButton.performClick();
                                        return;
                                    }
                                }
                            }
                        }
                        (new TimeHelper(activity.getAppHelper()))
                            .showQuestionDialogByResId(activity, StringIds
                                .close_the_window_without_saving_the_data, StringIds
                                .click_back_twice_to_close_the_window, activity
                                .dummyButton, activity.dummyButton);
                    } finally {
                        if (database != null)
                            database.close();
                        openHelper.close();
                    }
                }
                return;
            }
        }
    }
}
