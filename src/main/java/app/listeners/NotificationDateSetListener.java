/*
 * Passes a date picked in a DatePickerDialog back to the screen that opened it. The listener field
 * is cast by kind to NotificationClickListener for kind 0, or to NotificationPickerListener for
 * any other kind, to reach its activity. Both branches merge the picked date into that activity's
 * current time and hand the resulting Calendar to the activity for display.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Applies a picked date. kind selects the listener type, and the cast fails if kind and listener
 * do not match.
 */
public final class NotificationDateSetListener implements DatePickerDialog.OnDateSetListener {
   private final int kind;
   private final View.OnClickListener listener;

   public NotificationDateSetListener(View.OnClickListener listener, int kind) {
      super();
      this.kind = kind;
      this.listener = listener;
   }

   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      Calendar calendar;
      long time;
      switch(this.kind) {
      case 0:
         calendar = Calendar.getInstance();
         time = ((NotificationClickListener)this.listener).activity.selectedTime;
         // Starting from the chosen time keeps its hour, minute and second. A time of zero or less
         // keeps the current time of day instead.
         if(time > 0L) {
            calendar.setTimeInMillis(time);
         }

         // DatePicker gives a zero-based month, as Calendar expects.
         calendar.set(year, month, dayOfMonth);
         ((NotificationClickListener)this.listener).activity.updateDisplay(calendar);
         break;
      default:
         // Same steps as kind 0, but it reads eventTimeMillis and calls refreshTimeLabel.
         calendar = Calendar.getInstance();
         time = ((NotificationPickerListener)this.listener).activity.eventTimeMillis;
         if(time > 0L) {
            calendar.setTimeInMillis(time);
         }

         calendar.set(year, month, dayOfMonth);
         ((NotificationPickerListener)this.listener).activity.refreshTimeLabel(calendar);
      }

   }
}
