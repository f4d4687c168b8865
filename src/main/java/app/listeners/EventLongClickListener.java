/*
 * Handles long clicks on three screens, chosen by kind, each opening another activity with an id
 * extra. Kind 0 expects an AMain and a Reminder and opens InfoEventActivity. Kind 1 expects an
 * AWidgetSettings and a GroupSelection and opens EditGroupActivity. Any other kind expects a
 * ChoiseEventActivity and an EventRow and opens EditEventActivity. The activity and the data are
 * cast by kind, so a mismatched pair throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model2.Reminder;
import app.ui2.EventRow;
import countdown.events.AMain;
import countdown.events.AWidgetSettings;
import countdown.events.ChoiseEventActivity;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditEventActivity;
import countdown.events.EditGroupActivity;
import countdown.events.InfoEventActivity;

public final class EventLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Activity activity;
    public final Object data;

    public EventLongClickListener(Activity activity, Object data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Object data = this.data;
        final Activity activity = this.activity;
        switch (kind) {
            case 0: {
                final AMain main = (AMain) activity;
                main.hideKeyboard();
                Intent intent = new Intent(main, InfoEventActivity.class);
                intent.putExtra("id", ((Reminder) data).recordId);
                main.startActivity(intent);
                return true;
            }
            case 1: {
                final AWidgetSettings settings = (AWidgetSettings) activity;
                final GroupSelection clicked = (GroupSelection) data;
                Intent intent = new Intent(settings, EditGroupActivity.class);
                intent.putExtra("id", clicked.item.id);
                settings.startActivity(intent);
                // Returning false reports the long click as not consumed, even though an activity
                // was started, so the view may also deliver a normal click when the finger lifts.
                return false;
            }
            default: {
                final EventRow row = (EventRow) data;
                final Reminder entry = row.entry;
                // A row without an entry, or an entry without a recordId, opens nothing and leaves
                // the long click unconsumed.
                if (entry != null) {
                    if (entry.recordId != null) {
                        // Reset the editor's shared state before opening it
                        EditEventActivity.event = null;
                        // These fields are static and outlive each activity instance, so clearing
                        // them keeps values from an earlier edit out of the new one.
                        EditEventActivity.repeat = null;
                        EditEventActivity.selectedDays = null;
                        ChoiseRepeatActivity.savedEntry = null;
                        ChoiseRepeatActivity.editedEntry = null;
                        ChoiseRepeatActivity.savedSelection = null;
                        ChoiseRepeatActivity.editedSelection = null;
                        final ChoiseEventActivity choise = (ChoiseEventActivity) activity;
                        Intent intent = new Intent(choise, EditEventActivity.class);
                        intent.putExtra("id", row.entry.recordId);
                        choise.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
