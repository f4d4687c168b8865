/*
 * Value-change handler for one of the TimePicker's number pickers, which writes the new value into
 * the matching hour, minute or second field and notifies the picker's listener. Its kind says
 * which field it updates.
 */
package picker;

import android.widget.NumberPicker;

import com.brasavia.timepickerwithseconds.view.TimePicker;

/**
 * Kind 0 is the hour picker, 1 the minute picker, 2 the second picker.
 */
public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final TimePicker timePicker;
    public final int kind;

    public PickerChangeListener(TimePicker timePicker, int kind) {
        this.timePicker = timePicker;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimePicker timePicker = this.timePicker;
        switch (kind) {
            case 0:
                // In 12 hour mode the shown value is turned into 0-23: a shown 12 becomes 0, and
                // PM adds 12, so 12 PM gives 12, 3 PM gives 15 and 12 AM gives 0.
                timePicker.hour = newVal;
                // In 12 hour mode the shown 12 is hour 0, and PM adds 12.
                if (!timePicker.is24Hour) {
                    if (timePicker.hour == 12) {
                        timePicker.hour = 0;
                    }
                    if (!timePicker.isAm) {
                        timePicker.hour += 12;
                    }
                }
                timePicker.notifyListener();
                break;
            case 1:
                timePicker.minute = newVal;
                timePicker.notifyListener();
                break;
            // Kind 2, and any other kind, updates the seconds.
            default:
                timePicker.second = newVal;
                timePicker.notifyListener();
                break;
        }
    }
}
