/*
 * Applies a color value to the static event draft of the add screen (kind 0) or the edit screen
 * (any other kind), then asks that screen to redraw its color options. value is fixed at
 * construction, one listener per offered color.
 */
package app.listeners;

import android.view.View;

import countdown.events.AddEventActivity;
import countdown.events.BaseActivity;
import countdown.events.EditEventActivity;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final int value;

    public OptionClickListener(final BaseActivity activity, final int value, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(final View view) {
        final int value = this.value;
        final BaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // The static AddEventActivity.currentEvent must be non-null when this option is
                // clicked.
                final AddEventActivity addEventActivity = (AddEventActivity) activity;
                addEventActivity.hideKeyboard();
                // The keyboard is hidden before the colour changes.
                AddEventActivity.currentEvent.color = value;
                addEventActivity.refreshColorOptions();
                return;
            }
            default: {
                final EditEventActivity editEventActivity = (EditEventActivity) activity;
                // Unlike kind 0, the keyboard is left as it is; EditEventActivity.event must be
                // non-null here.
                EditEventActivity.event.color = value;
                editEventActivity.loadColors();
                return;
            }
        }
    }
}
