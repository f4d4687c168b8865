/*
 * Starts drag handling on the add-group screen: each touch sets isDragging and passes the
 * MotionEvent to handleDragTouch. Both kinds do the same. The touch is consumed only when
 * placeholderItem is non-null after handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import countdown.events.AddGroupActivity;

public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final AddGroupActivity activity;

    public TouchListener(final AddGroupActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final AddGroupActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // isDragging is set before handleDragTouch runs, so the handler already sees the
                // drag as active.
                activity.isDragging = true;
                activity.handleDragTouch(motionEvent);
                return activity.placeholderItem != null;
            }
            default: {
                activity.isDragging = true;
                activity.handleDragTouch(motionEvent);
                return activity.placeholderItem != null;
            }
        }
    }
}
