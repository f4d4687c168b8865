/*
 * Reacts to spinner selections on the event chooser and repeat screens. For the group and
 * condition spinners it hides the keyboard. When the choice differs from the activity's current
 * one, it stores the choice, calls showLoadingMask and updates the label. For the repeat spinner
 * it writes the position straight into ChoiseRepeatActivity.editedEntry.kind and then calls
 * refreshViews.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import animation.ScreenTask;
import app.model2.Category;
import countdown.events.ChoiseEventActivity;
import countdown.events.ChoiseRepeatActivity;

/**
 * kind 0 handles the group spinner and 1 the condition spinner. Any other kind handles the repeat
 * spinner, where target must be a ScreenTask wrapping a ChoiseRepeatActivity.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
   private final int kind;
   private final Object target;

   public SpinnerSelectionListener(int kind, Object target) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      ChoiseEventActivity eventActivity;
      switch(this.kind) {
      case 0:
         eventActivity = (ChoiseEventActivity)this.target;
         ((InputMethodManager)eventActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(eventActivity.searchEdit.getWindowToken(), 0);
         // Positions outside groups are ignored. A null group counts as id 0 and shows a null
         // name.
         if(position < eventActivity.groups.size() && position >= 0) {
            int groupId = 0;
            if(eventActivity.groups.get(position) != null) {
               groupId = ((Category)eventActivity.groups.get(position)).id;
            }

            // Picking the same group id again changes nothing, so showLoadingMask runs only on a
            // real change.
            if(eventActivity.groupId != groupId) {
               eventActivity.groupId = groupId;
               eventActivity.showLoadingMask();
               TextView groupText = eventActivity.groupText;
               String name;
               if(eventActivity.groups.get(position) != null) {
                  name = ((Category)eventActivity.groups.get(position)).name;
               } else {
                  name = null;
               }

               groupText.setText(name);
            }
         }
         break;
      case 1:
         eventActivity = (ChoiseEventActivity)this.target;
         ((InputMethodManager)eventActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(eventActivity.searchEdit.getWindowToken(), 0);
         // The same guard as kind 0: the index must be within conditionLabels and differ from
         // conditionIndex.
         if(position < eventActivity.conditionLabels.length && position >= 0 && eventActivity.conditionIndex != position) {
            eventActivity.conditionIndex = position;
            eventActivity.showLoadingMask();
            eventActivity.conditionText.setText(eventActivity.conditionLabels[position]);
         }
         break;
      default:
         // The position becomes the repeat kind directly, so the spinner's item order must match
         // the kind numbers. For example, the third item sets kind 2.
         ChoiseRepeatActivity.editedEntry.kind = position;
         ((ChoiseRepeatActivity)((ScreenTask)this.target).activity).refreshViews();
      }

   }

   /**
    * When nothing is selected, all state stays as it was.
    */
   public final void onNothingSelected(AdapterView parent) {
   }
}
