/*
 * Forwards touches in the group editor to EditGroupActivity.handleTouch after setting the
 * activity's dragging flag. Both kinds do exactly the same.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.EditGroupActivity;

public final class EditGroupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final EditGroupActivity activity;

    public EditGroupTouchListener(EditGroupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final EditGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.dragging = true;
                activity.handleTouch(event);
                // The event is consumed only while a floatingView exists. Returning false lets the
                // touch go on to other handlers.
                return activity.floatingView != null;
            }
            default: {
                activity.dragging = true;
                activity.handleTouch(event);
                return activity.floatingView != null;
            }
        }
    }
}
