/*
 * Callback contract for reporting every time change of a picker.
 */
package picker;

/**
 * Told of every hour, minute or second change of a TimePicker.
 */
public interface OnTimeChangedListener {
    void onTimeChanged(int hour, int minute, int second);
}
