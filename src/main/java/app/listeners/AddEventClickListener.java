/*
 * Handles every control of the add-event form, with the kind fixed when the listener is created,
 * and also serves as the time picker's TimeSetListener. All form data lives in static fields of
 * AddEventActivity (currentEvent, eventForm, reminders, repeatOptions). currentEvent must
 * therefore be set before kinds 1, 6, 7, 8 and 12 run, and kind 3 clears all four fields. Saving
 * is posted to a Handler as a SaveEventTask, date picks go to DateSetListener, and time picks come
 * back to onTimeSet.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.Calendar;

import app.model2.Card;
import app.model2.Reminder;
import app.pickers.TimePickerDialogWrapper;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import countdown.calendar.CountdownApplication;
import countdown.events.AddEventActivity;
import countdown.events.AddNotificationActivity;
import countdown.events.ChoiseRepeatActivity;
import pickers.TimeSetListener;

/**
 * One listener per control on the add-event screen; kind picks the action. The form itself is the
 * static state of AddEventActivity.
 */
public final class AddEventClickListener implements View.OnClickListener, TimeSetListener {
    public final AddEventActivity activity;
    public final int kind;

    public AddEventClickListener(AddEventActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final AddEventActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.titleInput.getText().clear();
                activity.titleInput.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 1: {
                // OK: a title is required; the event is then saved by SaveEventTask.
                activity.hideKeyboard();
                // The title is trimmed, so a title of only spaces counts as empty and the save is
                // refused with a message.
                String title = activity.titleInput.getText().toString().trim();
                if (title.length() == 0) {
                    new TimeHelper(activity.getHelper()).showOkDialog(activity, activity.getString(StringIds.write_the_event_name), null);
                    break;
                }
                Reminder event = AddEventActivity.currentEvent;
                event.title = title;
                event.note = activity.descriptionInput.getText().toString();
                event.savePast = activity.isSavePastEnabled();
                Card sound = ((CountdownApplication) activity.getApplication()).soundManager.resolveCurrentSound();
                // A missing sound, or one without an id, is stored as sound id 0.
                event.soundId = sound != null && sound.id != null ? sound.id : 0;
                // The notification flag is true only when at least one reminder is listed.
                event.notification = AddEventActivity.reminders != null && !AddEventActivity.reminders.isEmpty();
                // Posted rather than run inline, so the save happens after this click returns; the
                // current time is passed along with it.
                new Handler().post(new SaveEventTask(activity, event, System.currentTimeMillis()));
                break;
            }
            case 2: {
                // Close: asks first when something was typed or a notification was added.
                activity.hideKeyboard();
                // The form counts as empty only if both text fields are empty and there are no
                // reminders; the repeat setting is not checked.
                boolean empty = activity.titleInput.getText().length() == 0
                        && activity.descriptionInput.getText().length() == 0
                        && (AddEventActivity.reminders == null || AddEventActivity.reminders.isEmpty());
                if (empty) {
                    // With nothing to lose, the screen's dummyButton is clicked instead of showing
                    // a question.
                    activity.dummyButton.performClick();
                } else {
                    Button button = new Button(activity);
                    // The same kind-3 button is passed in both button positions of the question
                    // dialog.
                    button.setOnClickListener(new AddEventClickListener(activity, 3));
                    new TimeHelper(activity.getHelper()).showQuestionDialogByResId(activity, StringIds.close_the_window_without_saving_the_data, StringIds.click_back_twice_to_close_the_window, button, button);
                }
                break;
            }
            case 3:
                // Closes the screen and drops the form.
                AddEventActivity.currentEvent = null;
                AddEventActivity.eventForm = null;
                AddEventActivity.reminders = null;
                AddEventActivity.repeatOptions = null;
                // The static fields are cleared before finish so none of this form outlives the
                // screen in them.
                activity.finish();
                break;
            case 4:
                activity.descriptionInput.getText().clear();
                activity.descriptionInput.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.descriptionInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 6: {
                activity.hideKeyboard();
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the event's current date, and the kind-0 DateSetListener
                // receives the choice.
                calendar.setTimeInMillis(AddEventActivity.currentEvent.time);
                new DatePickerDialog(activity, StyleIds.DialogTheme, new DateSetListener(activity, 0), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case 7:
            case 8: {
                activity.hideKeyboard();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(AddEventActivity.currentEvent.time);
                // This listener is the picker's callback, so the result arrives in onTimeSet;
                // seconds are offered as well.
                new TimePickerDialogWrapper(activity, StyleIds.DialogThemeTime, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)).show();
                break;
            }
            case 9:
            case 10:
                // The repeat editor works on this form's repeat row and day/month list.
                activity.hideKeyboard();
                // These are references, not copies, so edits made in ChoiseRepeatActivity change
                // this form's data directly.
                ChoiseRepeatActivity.editedEntry = AddEventActivity.eventForm;
                ChoiseRepeatActivity.editedSelection = AddEventActivity.repeatOptions;
                activity.startActivity(new Intent(activity, ChoiseRepeatActivity.class));
                break;
            case 11:
                // The tag holds the new state, 1 for on and 0 for off, alongside the matching
                // toggle image.
                if (activity.isSavePastEnabled()) {
                    activity.savePastButton.setTag(Integer.valueOf(0));
                    activity.savePastButton.setBackgroundResource(DrawableIds.ic_menu_toggle_off);
                } else {
                    activity.savePastButton.setTag(Integer.valueOf(1));
                    activity.savePastButton.setBackgroundResource(DrawableIds.ic_menu_toggle_on);
                }
                break;
            case 12: {
                activity.hideKeyboard();
                Intent intent = new Intent(activity, AddNotificationActivity.class);
                // nextRun is unboxed here, so a null nextRun throws. The result comes back through
                // onActivityResult with request code 0.
                intent.putExtra("time_before_event", AddEventActivity.currentEvent.nextRun.longValue());
                activity.startActivityForResult(intent, 0);
                break;
            }
            case 13:
                // The button's tag is the row's index in the reminder list.
                if (view != null && view.getTag() instanceof Integer && AddEventActivity.reminders != null) {
                    // intValue selects List.remove(int), which removes by position. For example,
                    // tag 1 with three reminders removes the second one before the list is
                    // redrawn.
                    AddEventActivity.reminders.remove(((Integer) view.getTag()).intValue());
                    activity.refreshReminders();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picked time replaces the event's time of day; its date stays.
     */
    @Override
    public final void onTimeSet(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AddEventActivity.currentEvent.time);
        // Only hour, minute and second change. For example, an event on day D at 09:00:00 picked
        // as 14:30:15 becomes day D at 14:30:15, with its milliseconds unchanged.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        activity.setEventDate(calendar);
    }
}
