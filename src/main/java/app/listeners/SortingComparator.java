/*
 * Orders lists for the event chooser. Kind 0 compares Reminder objects by nextRun, and any other
 * kind compares Category objects by position. Kind 0 reads the activity's conditionIndex on every
 * comparison, so the sort direction follows the condition currently chosen.
 */
package app.listeners;

import app.model2.Category;
import app.model2.Reminder;
import countdown.events.ChoiseEventActivity;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
   private final int kind;
   private final ChoiseEventActivity activity;

   public SortingComparator(ChoiseEventActivity choiseEventActivity, int kind) {
      super();
      this.kind = kind;
      this.activity = choiseEventActivity;
   }

   public final int compare(Object first, Object second) {
      int result;
      switch(this.kind) {
      case 0:
         // A missing nextRun counts as 0. It therefore sorts first in ascending order and last in
         // descending order.
         Long nextRun = ((Reminder)first).nextRun;
         long firstTime;
         long secondTime;
         if(nextRun != null) {
            firstTime = nextRun.longValue();
         } else {
            firstTime = 0L;
         }

         nextRun = ((Reminder)second).nextRun;
         if(nextRun != null) {
            secondTime = nextRun.longValue();
         } else {
            secondTime = 0L;
         }

         // A conditionIndex of 0 or 2 sorts latest first, and any other index sorts soonest first.
         // For example, nextRun 100 against 200 gives -1 under index 1 and 1 under index 0.
         if(this.activity.conditionIndex != 2 && this.activity.conditionIndex != 0) {
            result = Long.valueOf(firstTime).compareTo(Long.valueOf(secondTime));
         } else {
            result = Long.valueOf(secondTime).compareTo(Long.valueOf(firstTime));
         }
         break;
      default:
         // Here both arguments must be Category objects or null. Any other type fails the cast.
         Category firstCategory = (Category)first;
         Category secondCategory = (Category)second;
         // A null category or position sorts as position 0, and categories are in ascending order.
         Integer firstPosition = null;
         if(firstCategory != null) {
            firstPosition = firstCategory.position;
         }

         if(firstPosition == null) {
            firstPosition = Integer.valueOf(0);
         }

         Integer secondPosition = null;
         if(secondCategory != null) {
            secondPosition = secondCategory.position;
         }

         if(secondPosition == null) {
            secondPosition = Integer.valueOf(0);
         }

         result = firstPosition.compareTo(secondPosition);
      }

      return result;
   }
}
