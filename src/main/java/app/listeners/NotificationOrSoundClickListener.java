/*
 * Starts one of two screens for a result, depending on which constructor was used. The
 * AddEventActivity constructor gives kind 0, which opens EditNotificationActivity for one
 * notification marker. The SoundPanelController constructor gives kind 1, which opens
 * SelectSoundActivity. The position field holds the list position for kind 0 but the sound type
 * for kind 1, so onClick reads it into one local and uses it by kind.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model2.TimeMarker;
import app.ui2.SoundPanelController;

import countdown.events.AddEventActivity;
import countdown.events.EditNotificationActivity;
import countdown.events.SelectSoundActivity;

/**
 * Kind 0, set by the first constructor, edits an event notification. Kind 1 opens the sound
 * picker, and its type is stored in position.
 */
public final class NotificationOrSoundClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor; onClick treats every kind other than 0 as the sound branch.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final int position;

    public NotificationOrSoundClickListener(AddEventActivity activity, TimeMarker marker, int position) {
        this.kind = 0;
        this.owner = activity;
        this.extra = marker;
        this.position = position;
    }

    public NotificationOrSoundClickListener(SoundPanelController controller, int type, Integer soundId) {
        this.kind = 1;
        this.owner = controller;
        this.position = type;
        this.extra = soundId;
    }

    @Override
    public final void onClick(final View view) {
        int type = this.position;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                final AddEventActivity addEventActivity = (AddEventActivity) owner;
                final TimeMarker timeMarker = (TimeMarker) extra;
                addEventActivity.hideKeyboard();
                // A null nextRun counts as 0, which makes time_before_event the negative of
                // timeBeforeEvent.
                final Long nextRun = AddEventActivity.currentEvent.nextRun;
                long deadline;
                if (nextRun != null) {
                    // Unboxing once into deadline keeps the same value for both extras below.
                    deadline = nextRun;
                }
                else {
                    deadline = 0L;
                }
                // Example: nextRun 10000 and timeBeforeEvent 7000 give time_before_event 3000.
                final long alertTime = deadline - timeMarker.timeBeforeEvent;
                // The Intent carries the deadline, the computed alert time and the marker's
                // position; request code 0 marks the reply in the result handling of
                // AddEventActivity.
                final Intent intent = new Intent(addEventActivity, EditNotificationActivity.class);
                intent.putExtra("dead", deadline);
                intent.putExtra("time_before_event", alertTime);
                intent.putExtra("position", type);
                addEventActivity.startActivityForResult(intent, 0);
                return;
            }
            default: {
                final SoundPanelController soundPanelController = (SoundPanelController) owner;
                final Integer prevSoundId = (Integer) extra;
                // ready is set after a picker is launched, so clicks return here while it stays
                // true.
                if (soundPanelController.ready) {
                    return;
                }
                // soundPanelController.app is the Context for the Intent, while the launch goes
                // through its activity, so the result returns to that activity.
                final Intent intent = new Intent(soundPanelController.app, SelectSoundActivity.class);
                // Only type 1 passes the previous sound. type is also the request code, so the
                // result can be matched to its picker.
                if (type == 1) {
                    intent.putExtra("prevSoundId", prevSoundId);
                }
                soundPanelController.activity.startActivityForResult(intent, type);
                // Set only after the launch call returns. It is not cleared here, so further
                // clicks do nothing until it is reset.
                soundPanelController.ready = true;
                return;
            }
        }
    }
}
