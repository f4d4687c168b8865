/*
 * Makes the keyboard's search or done action, or an Enter key-down, hide the soft keyboard on one
 * of three screens picked by kind: 0 for adding a group, 1 for choosing a repeat, anything else
 * for editing a group. Returning true marks the action as consumed; every other action returns
 * false so the default handling goes on.
 */
package app.listeners;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import countdown.events.AddGroupActivity;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditGroupActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Activity activity;

    public EditorActionListener(final Activity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // handled starts true and is cleared only on the non-matching path of each case.
        boolean handled = true;
        final Activity activity = this.activity;
        switch (kind) {
            case 0: {
                // keyEvent is read only when actionId is neither SEARCH nor DONE, and may be null then.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // activity is cast by kind, so a listener built with the wrong activity for
                    // its kind fails with ClassCastException only when a matching action fires.
                    final AddGroupActivity addGroupActivity = (AddGroupActivity) activity;
                    addGroupActivity.hideKeyboard();
                }
                else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                // Same test as kind 0; only the activity type whose keyboard is hidden differs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    final ChoiseRepeatActivity choiseRepeatActivity = (ChoiseRepeatActivity) activity;
                    choiseRepeatActivity.hideKeyboard();
                }
                else {
                    handled = false;
                }
                return handled;
            }
            default: {
                // Any kind other than 0 and 1 is treated as the edit-group screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    final EditGroupActivity editGroupActivity = (EditGroupActivity) activity;
                    editGroupActivity.hideKeyboard();
                }
                else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
