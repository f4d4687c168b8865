/*
 * Handles the buttons of the notification-time screen, and each instance is bound to one action by
 * kind. The date and time pickers start from the activity's selectedTime, or from now when it is
 * not positive. They report back through NotificationDateSetListener and a DynamicHolder with code
 * 11. Kind 2 builds the result intent under the key time_before_event and then clicks
 * hiddenButton, the same button kind 3 clicks.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import app.pickers.TimePickerDialogWrapper;
import app.resources.StyleIds;
import com.brasavia.timepickerwithseconds.view.TimePicker;

import countdown.events.AddNotificationActivity;
import installer.DynamicHolder;

import java.util.Calendar;

/**
 * kind 0 opens a date picker, 1 opens a time picker, 2 returns the chosen time, 3 clicks the extra
 * button, and any other kind closes the screen.
 */
public final class NotificationClickListener implements View.OnClickListener {
   private final int kind;
   public final AddNotificationActivity activity;

   public NotificationClickListener(AddNotificationActivity addNotificationActivity, int kind) {
      super();
      this.kind = kind;
      this.activity = addNotificationActivity;
   }

   public final void onClick(View view) {
      Calendar calendar;
      long time;
      switch(this.kind) {
      case 0:
         calendar = Calendar.getInstance();
         time = this.activity.selectedTime;
         // A selectedTime of 0 or less means nothing has been chosen yet, so the picker opens on
         // the current date.
         if(time > 0L) {
            calendar.setTimeInMillis(time);
         }

         (new DatePickerDialog(this.activity, StyleIds.DialogTheme, new NotificationDateSetListener(this, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))).show();
         break;
      case 1:
         calendar = Calendar.getInstance();
         time = this.activity.selectedTime;
         if(time > 0L) {
            calendar.setTimeInMillis(time);
         }

         // The picker is seeded with hour and minute, and seconds start at 0.
         TimePickerDialogWrapper dialog = new TimePickerDialogWrapper(this.activity, StyleIds.DialogThemeTime, new DynamicHolder(11, this, calendar), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
         TimePicker picker = dialog.timePicker;
         // hide the seconds column
         if(picker != null && picker.secondPicker != null) {
            picker.secondPicker.setVisibility(View.GONE);
         }

         dialog.show();
         break;
      case 2:
         calendar = Calendar.getInstance();
         // Unlike the picker cases, selectedTime is used even when it is 0 or negative. For
         // example, 10:15:42.500 is returned as 10:15:00.000.
         calendar.setTimeInMillis(this.activity.selectedTime);
         // Clearing milliseconds and seconds makes the returned time a whole minute.
         calendar.set(Calendar.MILLISECOND, 0);
         calendar.set(Calendar.SECOND, 0);
         Intent intent = new Intent();
         intent.putExtra("time_before_event", calendar.getTimeInMillis());
         // The result is set before hiddenButton is clicked, so whatever that click runs sees it
         // already in place.
         this.activity.setResult(Activity.RESULT_OK, intent);
         this.activity.hiddenButton.performClick();
         break;
      case 3:
         this.activity.hiddenButton.performClick();
         break;
      default:
         this.activity.finish();
      }

   }
}
