/*
 * Runs drag-to-reorder for one row of the add-group screen by writing drag state into shared
 * fields of AddGroupActivity. While dragStartY is null, a touch resets that state. If the touch
 * lands in the right-edge zone, it also records the row, its start Y and its index in sortLayout.
 * Once dragStartY is set, later touches go to handleDragTouch while isDragging is false.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.resources.DrawableIds;
import app.ui2.MenuItemView;
import countdown.events.AddGroupActivity;

public final class AddGroupTouchListener implements View.OnTouchListener {
   private final AddGroupActivity activity;
   private final MenuItemView item;

   public AddGroupTouchListener(final AddGroupActivity addGroupActivity, MenuItemView menuItemView) {
      super();
      this.activity = addGroupActivity;
      this.item = menuItemView;
   }

   public final boolean onTouch(View view, MotionEvent motionEvent) {
      boolean handled = true;
      // The keyboard is hidden on every touch, including touches that turn out not to start a
      // drag.
      this.activity.hideKeyboard();
      if(this.activity.dragStartY == null) {
         this.activity.draggedItem = null;
         this.activity.dragIndex = null;
         this.activity.placeholderHeight = null;
         this.activity.isDragging = false;
         // Left margin of rootLayout when it is centred in the display. For example, displayWidth
         // 1080 and width 1000 give 40, so raw X 900 becomes 860. With fiftyDp 150 and touchSlop
         // 20 the limit is 830, and 860 passes it.
         int offset = (AppConstants.displayWidth.intValue() - this.activity.rootLayout.getWidth()) / 2;
         // only touches at the right edge of the row start a drag
         if(motionEvent.getRawX() - offset <= this.activity.rootLayout.getWidth() - AppConstants.fiftyDp - AppConstants.touchSlop) {
            handled = false;
         }

         if(!handled) {
            return false;
         }

         MenuItemView dragged = this.item;
         this.activity.draggedItem = dragged;
         dragged.setBackgroundResource(DrawableIds.bckgr_3);
         this.activity.dragStartY = Float.valueOf(motionEvent.getY());
         int childCount = this.activity.sortLayout.getChildCount();
         int index = 0;

         while(index < childCount) {
            // dragIndex stays null if the row is not found among the children.
            if(this.activity.sortLayout.getChildAt(index) != null && this.activity.sortLayout.getChildAt(index) instanceof MenuItemView && this.activity.sortLayout.getChildAt(index).equals(dragged)) {
               this.activity.dragIndex = Integer.valueOf(index);
               break;
            }

            ++index;
         }

         // The starting touch is not consumed. Later touches are consumed only once
         // placeholderItem exists.
         return false;
      } else {
         if(!this.activity.isDragging) {
            this.activity.handleDragTouch(motionEvent);
         }

         if(this.activity.placeholderItem != null) {
            handled = true;
         } else {
            handled = false;
         }

         return handled;
      }
   }
}
