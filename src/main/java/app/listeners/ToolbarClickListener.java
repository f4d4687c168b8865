/*
 * Each control's instance switches on kind and reads the static event, repeat and selectedDays of
 * EditEventActivity, so those must be set before any click. Confirmations chain through hidden
 * Buttons. Kinds 2 and 13 create a Button whose listener is a new instance of kind 3 or 14 and
 * hand it to a question dialog, so the confirmed step runs as that second instance. Kinds 8 and 9
 * pass this same instance as the time picker's listener, so the picked time comes back through
 * onTimeSet.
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

import app.color.DispatchRunnable;
import app.database.DatabaseSession;
import app.model2.Card;
import app.model2.Reminder;
import app.pickers.TimePickerDialogWrapper;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import countdown.calendar.CountdownApplication;
import countdown.events.AddNotificationActivity;
import countdown.events.ChoiseRepeatActivity;
import countdown.events.EditEventActivity;
import countdown.events.InfoEventActivity;
import pickers.TimeSetListener;

/**
 * One listener per control on the edit-event screen; kind picks the action. The event being edited
 * is the static state of EditEventActivity.
 */
public final class ToolbarClickListener implements View.OnClickListener, TimeSetListener {
    public final EditEventActivity activity;
    /**
     * Values 0 to 14 are handled; any other value makes onClick do nothing.
     */
    public final int kind;

    public ToolbarClickListener(EditEventActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final EditEventActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.titleEdit.getText().clear();
                // Focus is requested before showSoftInput, since the input method only opens for
                // the focused view.
                activity.titleEdit.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 1: {
                // OK: a title is required; the event is then saved by DispatchRunnable.
                activity.hideKeyboard();
                String title = activity.titleEdit.getText().toString().trim();
                // trim runs first, so a title of only spaces also counts as empty and shows the OK
                // dialog without saving.
                if (title.length() == 0) {
                    new TimeHelper(activity.getDataManager()).showOkDialog(activity, activity.getString(StringIds.write_the_event_name), null);
                    break;
                }
                Reminder event = EditEventActivity.event;
                // The trimmed title is stored, while the note is kept exactly as typed.
                event.title = title;
                event.note = activity.descriptionEdit.getText().toString();
                event.savePast = activity.isSavePastEnabled();
                Card sound = ((CountdownApplication) activity.getApplication()).soundManager.resolveCurrentSound();
                // With no current sound, or one without an id, soundId becomes 0.
                event.soundId = sound != null && sound.id != null ? sound.id : 0;
                // Posting defers DispatchRunnable kind 4 to a later turn of the current thread's
                // Looper, after this click returns.
                new Handler().post(new DispatchRunnable(4, activity, event));
                break;
            }
            case 2: {
                activity.hideKeyboard();
                Button button = new Button(activity);
                button.setOnClickListener(new ToolbarClickListener(activity, 3));
                // The same Button fills both button arguments of the dialog, and its listener is
                // kind 3.
                new TimeHelper(activity.getDataManager()).showQuestionDialogByResId(activity, StringIds.close_the_window_without_saving_the_data, StringIds.click_back_twice_to_close_the_window, button, button);
                break;
            }
            case 3:
                // Closes the screen and drops the edited copy.
                EditEventActivity.event = null;
                EditEventActivity.repeat = null;
                EditEventActivity.selectedDays = null;
                activity.finish();
                break;
            case 4: {
                activity.hideKeyboard();
                Intent intent = new Intent(activity, AddNotificationActivity.class);
                // event.nextRun is unboxed, so it must be non-null when this control is clicked;
                // its value goes out as time_before_event.
                intent.putExtra("time_before_event", EditEventActivity.event.nextRun.longValue());
                activity.startActivityForResult(intent, 0);
                break;
            }
            case 5:
                activity.descriptionEdit.getText().clear();
                activity.descriptionEdit.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 6: {
                Intent intent = new Intent(activity, InfoEventActivity.class);
                // recordId is unboxed to int for the id extra, so the event must already have a
                // record id.
                intent.putExtra("id", EditEventActivity.event.recordId.intValue());
                activity.startActivity(intent);
                break;
            }
            case 7: {
                activity.hideKeyboard();
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the event's current date; the month from Calendar is
                // zero-based, as DatePickerDialog expects.
                calendar.setTimeInMillis(EditEventActivity.event.time);
                new DatePickerDialog(activity, StyleIds.DialogTheme, new DateSetListener(activity, 1), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case 8:
            case 9: {
                activity.hideKeyboard();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(EditEventActivity.event.time);
                // Seconds are passed as well, so the wrapper starts at the hour, minute and second
                // of event.time.
                new TimePickerDialogWrapper(activity, StyleIds.DialogThemeTime, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)).show();
                break;
            }
            case 10:
            case 11:
                // The repeat editor works on this event's repeat row and day/month list.
                activity.hideKeyboard();
                // Plain assignment shares the objects, so changes made by ChoiseRepeatActivity
                // land directly in EditEventActivity.repeat and selectedDays. ConfirmClickListener
                // kind 2 undoes them by copying back from the saved values.
                ChoiseRepeatActivity.editedEntry = EditEventActivity.repeat;
                ChoiseRepeatActivity.editedSelection = EditEventActivity.selectedDays;
                activity.startActivity(new Intent(activity, ChoiseRepeatActivity.class));
                break;
            case 12:
                // Tag 1 goes with the toggle-on drawable and tag 0 with toggle-off. The current
                // state is read through isSavePastEnabled, and the opposite tag and drawable are
                // set.
                if (activity.isSavePastEnabled()) {
                    activity.savePastButton.setTag(Integer.valueOf(0));
                    activity.savePastButton.setBackgroundResource(DrawableIds.ic_menu_toggle_off);
                } else {
                    activity.savePastButton.setTag(Integer.valueOf(1));
                    activity.savePastButton.setBackgroundResource(DrawableIds.ic_menu_toggle_on);
                }
                break;
            case 13: {
                activity.hideKeyboard();
                Button button = new Button(activity);
                button.setOnClickListener(new ToolbarClickListener(activity, 14));
                // Here the second button argument is null, and the first gets a listener of kind
                // 14.
                new TimeHelper(activity.getDataManager()).showQuestionDialogByResId(activity, StringIds.do_you_really_want_to_remove_this_event, 0, button, null);
                break;
            }
            case 14: {
                // Removal confirmed: the event goes with its repeats, past copies and
                // notifications, then the screen closes.
                DatabaseSession databaseSession = new DatabaseSession(activity, activity.getDataManager());
                // The session is closed in finally, so it is released even if a query throws.
                try {
                    databaseSession.getEventDao().deleteEvent(EditEventActivity.event.recordId);
                    // After the delete, events, repeats and repeat params are read again through
                    // the same session, before it is closed.
                    databaseSession.getEventDao().getAllEvents();
                    databaseSession.getRepeatTable().findAllRepeats();
                    databaseSession.getRepeatParamTable().findAllRepeatParams();
                } finally {
                    databaseSession.close(true, true);
                }
                // The listener of newGroupButton runs next; this instance does not call finish
                // itself.
                activity.newGroupButton.performClick();
                break;
            }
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
        calendar.setTimeInMillis(EditEventActivity.event.time);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Milliseconds stay as they were in event.time. The merged Calendar goes to
        // updateDateAndRepeatText, and event.time is not written here.
        activity.updateDateAndRepeatText(calendar);
    }
}
