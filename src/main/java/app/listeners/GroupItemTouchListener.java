/*
 * Starts and feeds drag-to-reorder for the rows of the group editor's sortLayout. A null
 * touchStartY marks the first touch of a gesture. That touch resets the drag state, and if it
 * lands in the drag zone at the row's right edge, it marks the row, records touchStartY and stores
 * the row's child index as dragPosition. Later events go to handleTouch unless the activity is
 * already dragging, and they are consumed only while a floatingView exists.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.resources.DrawableIds;
import app.ui2.MenuItemView;
import countdown.events.EditGroupActivity;

public final class GroupItemTouchListener implements View.OnTouchListener {
    public final EditGroupActivity activity;
    public final MenuItemView item;

    public GroupItemTouchListener(EditGroupActivity activity, MenuItemView item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final MenuItemView item = this.item;
        final EditGroupActivity activity = this.activity;
        activity.hideKeyboard();
        boolean handled = false;
        if (activity.touchStartY == null) {
            activity.draggedView = null;
            activity.dragPosition = null;
            activity.floatingHeight = null;
            // State left from an earlier drag is cleared before a new one can start.
            activity.dragging = false;
            // Example: a displayWidth of 1080 and a frame width of 1000 give a margin of 40.
            int leftMargin = (AppConstants.displayWidth.intValue() - activity.frameLayout.getWidth()) / 2;
            // Only a touch near the right edge of the row starts a drag
            if (event.getRawX() - leftMargin > (activity.frameLayout.getWidth() -
                AppConstants.fiftyDp) - AppConstants
                .touchSlop) {
                // Example: a frame width of 1000, fiftyDp of 150 and touchSlop of 20 put the
                // threshold at 830, so with a margin of 40 a raw x above 870 starts a drag.
                activity.draggedView = item;
                item.setBackgroundResource(DrawableIds.bckgr_3);
                activity.touchStartY = event.getRawY();
                int i = 0;
                while (i < activity.sortLayout.getChildCount()) {
                    if (activity.sortLayout.getChildAt(i) != null) {
                        if (activity.sortLayout.getChildAt(i) instanceof MenuItemView) {
                            // Children that are not MenuItemView still advance i, so dragPosition
                            // is the raw child index within sortLayout.
                            if (activity.sortLayout.getChildAt(i).equals(item)) {
                                activity.dragPosition = i;
                                break;
                            }
                        }
                    }
                    i++;
                }
            }
        } else {
            if (!activity.dragging) {
                activity.handleTouch(event);
            }
            if (activity.floatingView != null) {
                handled = true;
            }
        }
        // The first touch always returns false, even when it starts a drag.
        return handled;
    }
}
