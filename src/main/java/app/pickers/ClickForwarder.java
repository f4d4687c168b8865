package app.pickers;

import android.view.View;
import android.widget.Button;

import app.database.DatabaseSession;
import app.env.ComponentRegistry;
import app.listeners.ClearOrConfirmClickListener;
import app.ui.ClickDispatcher;
import app.ui2.ActionRow;

/**
 * Confirm action of a question dialog, picked by kind: 1 closes the add-group screen, 4 removes
 * the group of a drawer row and rebuilds the drawer.
 */
public final class ClickForwarder implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickForwarder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((ClearOrConfirmClickListener) owner).activity.closeLayout.performClick();
                break;
            case 4: {
                ClickDispatcher dispatcher = (ClickDispatcher) owner;
                DatabaseSession db = new DatabaseSession(dispatcher.context, (ComponentRegistry) dispatcher.target);
                try {
                    db.getGroupStore().deleteGroup(((ActionRow) dispatcher.extra).currentItem.id);
                    db.getGroupStore().loadGroups();
                } finally {
                    db.endSession(false, true);
                }
                ((Button) dispatcher.argument).performClick();
                break;
            }
            default:
                break;
        }
    }
}
