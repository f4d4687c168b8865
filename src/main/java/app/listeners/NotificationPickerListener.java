/*
 * Handles the buttons of EditNotificationActivity, chosen by kind. Kinds 0 and 1 open a date
 * picker and a time picker that start at eventTimeMillis. Kinds 2 and 3 build a result Intent with
 * position and id, set it with result code 0 and click hiddenButton. Kind 4 only clicks
 * hiddenButton, and any other kind finishes the activity.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.brasavia.timepickerwithseconds.view.TimePicker;

import app.pickers.TimePickerDialogWrapper;
import app.resources.StyleIds;
import countdown.events.EditNotificationActivity;
import installer.DynamicHolder;

import java.util.Calendar;

public final class NotificationPickerListener implements View.OnClickListener {
	public final int kind;
	public final EditNotificationActivity activity;

	public NotificationPickerListener(EditNotificationActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final EditNotificationActivity activity = this.activity;
        switch (kind) {
            case 0: {
                    Calendar cal = Calendar.getInstance();
                    // Calendar.getInstance starts at the current time, so an eventTimeMillis of 0
                    // or less leaves the picker on today.
                    if (activity.eventTimeMillis > 0L) {
                        cal.setTimeInMillis(activity.eventTimeMillis);
                    }
                    DatePickerDialog dlg = new DatePickerDialog(
                        activity,
                        StyleIds.DialogTheme,
                        new NotificationDateSetListener(this, 1),
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)
                    );
                    dlg.show();
                }
                return;
            case 1: {
                    Calendar cal = Calendar.getInstance();
                    if (activity.eventTimeMillis > 0L) {
                        cal.setTimeInMillis(activity.eventTimeMillis);
                    }
                    // HOUR_OF_DAY gives the hour in the range 0 to 23.
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    DynamicHolder listener = new DynamicHolder(14, this, cal);
                    TimePickerDialogWrapper dlg = new TimePickerDialogWrapper(
                        activity,
                        StyleIds.DialogThemeTime,
                        listener,
                        hour,
                        minute,
                        0
                    );
                    // Hide the seconds column
                    TimePicker tp = dlg.timePicker;
                    if (tp != null) {
                        View secondPicker = tp.secondPicker;
                        if (secondPicker != null) {
                            // GONE also removes the column's space, so the dialog shows only hours
                            // and minutes.
                            secondPicker.setVisibility(View.GONE);
                        }
                    }
                    dlg.show();
                }
                return;
            case 2: {
                    Calendar stored = Calendar.getInstance();
                    stored.setTimeInMillis(activity.eventTimeMillis);
                    // Seconds and milliseconds are zeroed so the result falls on a whole minute;
                    // for example, 10:15:42.500 becomes 10:15:00.000.
                    stored.set(Calendar.MILLISECOND, 0);
                    stored.set(Calendar.SECOND, 0);
                    Intent data = new Intent();
                    // An absolute time goes under this key, the same key that
                    // EditEventClickListener fills with the event time minus the marker offset.
                    data.putExtra("time_before_event", stored.getTimeInMillis());
                    data.putExtra("position", activity.positionIndex);
                    data.putExtra("id", activity.notificationId);
                    activity.setResult(0, data);
                    // The result is set before hiddenButton is clicked, so it is already in place
                    // when that button's action runs.
                    activity.hiddenButton.performClick();
                }
                return;
            case 3: {
                    Intent data = new Intent();
                    // Kind 3 sends group_id -1 and no time_before_event extra.
                    data.putExtra("group_id", -1);
                    data.putExtra("position", activity.positionIndex);
                    data.putExtra("id", activity.notificationId);
                    activity.setResult(0, data);
                    activity.hiddenButton.performClick();
            }
                return;
            case 4: {
                activity.hiddenButton.performClick();
                return;
            }
            default:
                activity.finish();
                return;
        }
    }
}
