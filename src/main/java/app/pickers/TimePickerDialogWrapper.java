/*
 * Builds an alert dialog that holds the seconds-capable TimePicker, preset to the given hour,
 * minute and second. The constructor inflates the picker, sets its 12 or 24 hour mode before the
 * hour so the hour range fits that mode, and then fills the fields. The dialog acts as its own OK
 * handler: only OK passes the picker's current hour, minute and second on to the listener, and
 * Cancel just closes the dialog.
 */
package app.pickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.brasavia.timepickerwithseconds.view.TimePicker;

import app.listeners.AppConstants;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import pickers.TimeSetListener;

/**
 * Dialog around the TimePicker with seconds; OK hands the picked time to the listener. The 12 or
 * 24 hour display follows the app setting.
 */
public class TimePickerDialogWrapper extends AlertDialog implements DialogInterface.OnClickListener {
    public final TimeSetListener listener;
    public final TimePicker timePicker;

    public TimePickerDialogWrapper(Context context, int themeResId, TimeSetListener listener, int hour, int minute, int second) {
        super(context, themeResId);
        this.listener = listener;
        // The layout is inflated with no parent, because setView attaches it to the dialog
        // afterwards.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.time_picker_dialog, null);
        setView(view);
        timePicker = view.findViewById(ViewIds.timePicker);
        // The mode has to be set and the hour range rebuilt before the hour is assigned, so that
        // hour and updateDisplay are shown within the range of that mode.
        timePicker.is24Hour = AppConstants.use24HourClock;
        timePicker.updateHourRange();
        timePicker.hour = hour;
        timePicker.updateDisplay();
        timePicker.setMinute(minute);
        timePicker.setSecond(second);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        // A null listener still gives a Cancel button; AlertDialog dismisses itself on any button
        // click.
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Focus is cleared before the fields are read, so that an edit still in progress in a
            // picker field can be committed first.
            timePicker.clearFocus();
            listener.onTimeSet(timePicker.hour, timePicker.minute, timePicker.second);
        }
    }
}
