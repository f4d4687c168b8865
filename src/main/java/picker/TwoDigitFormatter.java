/*
 * Number picker formatter that pads values below 10 to two digits in the default locale.
 */
package picker;

import android.widget.NumberPicker;

import java.util.Locale;

/**
 * Shows picker values with two digits: 5 becomes "05".
 */
public final class TwoDigitFormatter implements NumberPicker.Formatter {
    @Override
    public final String format(int value) {
        // Values of 100 and above keep all their digits, and locales with other digit systems may
        // give other digits.
        return String.format(Locale.getDefault(), "%02d", value);
    }
}
