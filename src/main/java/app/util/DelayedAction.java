package app.util;

import android.app.Activity;

import countdown.calendar.CountdownApplication;
import countdown.events.SelectSoundActivity;

/**
 * Runnable posted for an activity; kind picks what run does.
 */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Activity activity;

    public DelayedAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // A sound row was tapped: it becomes the current sound and the rows are redrawn.
                SelectSoundActivity soundActivity = (SelectSoundActivity) activity;
                ((CountdownApplication) soundActivity.getApplication()).startup.setCurrentSound(soundActivity.selectedSound);
                soundActivity.soundAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
