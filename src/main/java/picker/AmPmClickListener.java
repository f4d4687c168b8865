/*
 * Click handler for a TimePicker's AM/PM button: it moves the stored 0-23 hour by 12 hours, flips
 * the AM flag, changes the button label, and tells the time listener.
 */
package picker;

import android.view.View;

import com.brasavia.timepickerwithseconds.view.TimePicker;

/**
 * Switches a TimePicker between AM and PM.
 */
public final class AmPmClickListener implements View.OnClickListener {
    public final int kind;
    public final TimePicker timePicker;

    public AmPmClickListener(int kind, TimePicker timePicker) {
        this.kind = kind;
        this.timePicker = timePicker;
    }

    @Override
    public final void onClick(View view) {
        TimePicker timePicker = this.timePicker;
        timePicker.requestFocus();
        if (timePicker.isAm) {
            // The hour is stored as 0-23, so going from AM to PM adds 12, for example 9 becomes
            // 21; going back subtracts 12.
            if (timePicker.hour < 12) {
                timePicker.hour += 12;
            }
        } else if (timePicker.hour >= 12) {
            timePicker.hour -= 12;
        }
        // The flag is flipped only after the hour is adjusted, because the branch above tests the
        // old value.
        timePicker.isAm = !timePicker.isAm;
        timePicker.amPmButton.setText(timePicker.isAm ? timePicker.amLabel : timePicker.pmLabel);
        timePicker.notifyListener();
    }
}
