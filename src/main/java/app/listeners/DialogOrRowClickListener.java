/*
 * Routes one click by kind and reads its three Object fields through casts that must match that
 * kind. For kinds 0 and 1, target is a Dialog and view is a Button. For any other kind, owner is
 * an AMain, view is an EventRow and target is a Reminder, and a mismatch throws ClassCastException
 * when the click arrives. The editor branch clears the static fields that EditEventActivity and
 * ChoiseRepeatActivity share before it starts EditEventActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.model2.Reminder;
import app.ui2.EventRow;
import countdown.events.AMain;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditEventActivity;

/**
 * Click handler whose action depends on kind. Kinds 0 and 1 pass the click to a dialog button and
 * then close the dialog. Any other kind opens the event editor from AMain.
 */
public final class DialogOrRowClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and never changed; every value other than 0 and 1 takes the editor
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final View view;
    public final Object target;

    public DialogOrRowClickListener(Object owner, View view, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        final Object target = this.target;
        final View view = this.view;
        switch (kind) {
            case 0: {
                final Dialog dialog = (Dialog) target;
                Button button = (Button) view;
                if (button != null) {
                    // The wrapped button's own listener runs before the dialog is dismissed. A
                    // null button still dismisses the dialog.
                    button.performClick();
                }
                // Dismissing comes after performClick, so the button's handler runs while the
                // dialog is still showing.
                dialog.dismiss();
                return;
            }
            case 1: {
                final Dialog dialog = (Dialog) target;
                Button button = (Button) view;
                if (button != null) {
                    button.performClick();
                }
                dialog.dismiss();
                return;
            }
            default: {
                // The cast to AMain happens before the row is checked, so owner must be an AMain
                // even for rows that open nothing.
                final AMain main = (AMain) owner;
                // Search is hidden before anything else, even when no editor is opened.
                main.hideKeyboard();
                final EventRow row = (EventRow) view;
                final Reminder entry = row.entry;
                // A row with no entry, or with an entry that has no record id, opens nothing.
                if (entry != null) {
                    if (entry.recordId != null) {
                        // Reset the editor's shared state before opening it
                        EditEventActivity.event = null;
                        EditEventActivity.repeat = null;
                        EditEventActivity.selectedDays = null;
                        ChoiseRepeatActivity.savedEntry = null;
                        ChoiseRepeatActivity.editedEntry = null;
                        ChoiseRepeatActivity.savedSelection = null;
                        ChoiseRepeatActivity.editedSelection = null;
                        Intent intent = new Intent(main, EditEventActivity.class);
                        // The id extra comes from the recordId of target; the row's entry only
                        // decides whether the editor opens at all.
                        intent.putExtra("id", ((Reminder) target).recordId);
                        main.startActivity(intent);
                    }
                }
                return;
            }
        }
    }
}
