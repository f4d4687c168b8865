/*
 * Receives a picked date and applies it to the event being added (kind 0) or edited (any other
 * kind). Each case starts from the current time, or from the draft event's time when one exists,
 * replaces only year, month and day, and passes the calendar to its activity. The time of day is
 * therefore kept from the draft.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.model2.Reminder;

import countdown.events.AddEventActivity;
import countdown.events.BaseActivity;
import countdown.events.EditEventActivity;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final BaseActivity activity;

    public DateSetListener(final BaseActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        final BaseActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final AddEventActivity addEventActivity = (AddEventActivity) activity;
                final Calendar calendar = Calendar.getInstance();
                final Reminder currentEvent = AddEventActivity.currentEvent;
                if (currentEvent != null) {
                    // Without a draft event, the hour and minute come from the current clock.
                    calendar.setTimeInMillis(currentEvent.time);
                }
                // Month is zero-based as DatePickerDialog delivers it. Example: a draft at 14:30
                // with month 0 and day 5 gives the fifth of the first month at 14:30.
                calendar.set(year, month, dayOfMonth);
                addEventActivity.setEventDate(calendar);
                return;
            }
            default: {
                final EditEventActivity editEventActivity = (EditEventActivity) activity;
                final Calendar calendar = Calendar.getInstance();
                final Reminder event = EditEventActivity.event;
                if (event != null) {
                    calendar.setTimeInMillis(event.time);
                }
                calendar.set(year, month, dayOfMonth);
                // Unlike kind 0, the edit screen also refreshes its repeat text from the new date.
                editEventActivity.updateDateAndRepeatText(calendar);
                return;
            }
        }
    }
}
