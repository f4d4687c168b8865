/*
 * Passes text edits on to one of four activities, picked by the type given at construction. The
 * type also fixes which activity class the Activity must be, and a mismatch throws
 * ClassCastException on the first edit. Only afterTextChanged does anything; the other two
 * callbacks are empty.
 */
package app.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import countdown.events.AMain;
import countdown.events.AddGroupActivity;
import countdown.events.ChoiseEventActivity;
import countdown.events.EditGroupActivity;

public final class ActivityTextWatcher implements TextWatcher {
    public final Activity activity;
    public final int type;

    public ActivityTextWatcher(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Type 0 refreshes AMain's event list and 1 syncs AddGroupActivity's title. Type 2 has an
        // empty case, so it falls out of the switch to ChoiseEventActivity's search filter below.
        // Any other value refreshes EditGroupActivity's group title.
        switch (this.type) {
            default: {
                ((EditGroupActivity) this.activity).refreshGroupTitle();
                return;
            }
            case 0: {
                ((AMain) this.activity).refreshEventList();
                return;
            }
            case 1: {
                ((AddGroupActivity) this.activity).syncTitleToGroup();
                return;
            }
            case 2: 
        }
        ((ChoiseEventActivity) this.activity).applySearchFilter();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
