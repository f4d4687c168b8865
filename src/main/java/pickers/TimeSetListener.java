/*
 * Callback that receives the time confirmed with OK in the picker dialog.
 */
package pickers;

/**
 * Told the hour, minute and second chosen in a TimePickerDialogWrapper.
 */
public interface TimeSetListener {
    void onTimeSet(int hour, int minute, int second);
}
