/*
 * Each instance holds a kind and an owner whose type that kind decides:
 * ClearOrConfirmClickListener for 1, RepeatClickListener for 2, InfoEventActivity for 3 and
 * ClickDispatcher for 4. The kind 2 rollback depends on the static saved and edited fields of
 * ChoiseRepeatActivity having been filled before the click. Kind 0 and any unknown kind do
 * nothing.
 */
package app.pickers;

import android.view.View;
import android.widget.Button;

import app.database.DatabaseSession;
import app.env.ComponentRegistry;
import app.listeners.ClearOrConfirmClickListener;
import app.listeners.RepeatClickListener;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.ui.ClickDispatcher;
import app.ui2.ActionRow;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.InfoEventActivity;

import java.util.ArrayList;

/**
 * Confirm action of a question dialog or small control, picked by kind: 1 closes the add-group
 * screen, 2 closes the repeat editor without saving, 3 flips the info pages, 4 removes the group
 * of a drawer row and rebuilds the drawer.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ConfirmClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((ClearOrConfirmClickListener) owner).activity.closeLayout.performClick();
                break;
            case 2: {
                // Close the repeat editor without saving: the caller's repeat row and list get
                // back the values they had when the editor opened.
                ChoiseRepeatActivity activity = ((RepeatClickListener) owner).activity;
                Repeat saved = ChoiseRepeatActivity.savedEntry;
                Repeat edited = ChoiseRepeatActivity.editedEntry;
                // Fields are copied into the existing edited object instead of replacing it, so
                // every holder of that object, such as EditEventActivity.repeat, sees the
                // rollback. id and eventId are left as they are.
                edited.kind = saved.kind;
                edited.interval = saved.interval;
                edited.startFrom = saved.startFrom;
                edited.stopIn = saved.stopIn;
                edited.years = saved.years;
                edited.months = saved.months;
                ArrayList<RepeatParam> selection = ChoiseRepeatActivity.editedSelection;
                // savedSelection must be a different list from editedSelection, since clear runs
                // before addAll.
                selection.clear();
                selection.addAll(ChoiseRepeatActivity.savedSelection);
                activity.hideKeyboard();
                activity.finish();
                break;
            }
            case 3: {
                // The page indicator flips between the two info pages.
                InfoEventActivity activity = (InfoEventActivity) owner;
                // Page 0 goes to 1, and any other page goes to 0.
                activity.pager.setCurrentItem(activity.pager.getCurrentItem() == 0 ? 1 : 0);
                break;
            }
            case 4: {
                ClickDispatcher dispatcher = (ClickDispatcher) owner;
                DatabaseSession db = new DatabaseSession(dispatcher.context, (ComponentRegistry) dispatcher.target);
                try {
                    // The group id comes from the ActionRow in dispatcher.extra, and the session's
                    // registry from dispatcher.target.
                    db.getGroupStore().deleteGroup(((ActionRow) dispatcher.extra).currentItem.id);
                    db.getGroupStore().loadGroups();
                } finally {
                    db.close(false, true);
                }
                ((Button) dispatcher.argument).performClick();
                break;
            }
            default:
                break;
        }
    }
}
