/*
 * Runs one of several deferred UI actions for an activity that it holds, chosen by an integer kind
 * set at construction. Each kind casts the activity to the screen it expects, so the caller has to
 * pair each kind with a matching activity; any other kind does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import countdown.calendar.CountdownApplication;
import countdown.events.ChoiseEventActivity;
import countdown.events.SelectSoundActivity;
import countdown.events.backup.ARecovery_file;

/**
 * Posted work for an activity, picked by kind: 2 opens the restore screen for a result, 3 reloads
 * the event chooser behind its loading mask, 4 makes the tapped sound row the current sound.
 */
public final class DelayedAction implements Runnable {
    /**
     * Chooses the branch in run; it is fixed when the action is created.
     */
    public final int kind;
    public final Activity activity;

    public DelayedAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The restore screen is started with request code 0, so its result comes back to
                // this activity's onActivityResult.
                activity.startActivityForResult(new Intent(activity, ARecovery_file.class), 0);
                break;
            case 3:
                ((ChoiseEventActivity) activity).showLoadingMask();
                break;
            case 4: {
                // A sound row was tapped: it becomes the current sound, plays, and the rows are redrawn.
                SelectSoundActivity soundActivity = (SelectSoundActivity) activity;
                ((CountdownApplication) soundActivity.getApplication()).soundManager.setCurrentSound(soundActivity.selectedSound);
                ((CountdownApplication) soundActivity.getApplication()).soundManager.playSound(soundActivity.selectedSound);
                soundActivity.soundAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }
}
