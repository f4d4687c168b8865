package app.listeners;

import android.view.View;

import countdown.events.ChoiseEventActivity;

/**
 * kind 0 opens the group spinner, 1 the condition spinner, and 2 closes the screen. Any other kind
 * empties the search field and focuses it.
 */
public final class EventClickListener implements View.OnClickListener {
   private final int kind;
   private final ChoiseEventActivity activity;

   public EventClickListener(ChoiseEventActivity choiseEventActivity, int kind) {
      super();
      this.kind = kind;
      this.activity = choiseEventActivity;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.activity.groupSpinner.performClick();
         break;
      case 1:
         this.activity.conditionSpinner.performClick();
         break;
      case 2:
         this.activity.finish();
         break;
      default:
         this.activity.searchEdit.getText().clear();
         this.activity.searchEdit.requestFocus();
      }

   }
}
