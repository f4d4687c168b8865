/*
 * Handles the sound picker's buttons by type. Type 0 closes the screen, 1 makes the selected sound
 * current and then clicks hiddenButton, 2 clicks actionButton, and any other type asks for storage
 * permission. Types 1 and 2 reuse the handlers already set on those buttons by calling
 * performClick.
 */
package app.listeners;

import android.view.View;

import countdown.calendar.CountdownApplication;
import countdown.events.SelectSoundActivity;

public final class SelectSoundClickListener implements View.OnClickListener {
    public final SelectSoundActivity activity;
    public final int type;

    public SelectSoundClickListener(SelectSoundActivity selectSoundActivity, int type) {
        this.type = type;
        this.activity = selectSoundActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default: {
                this.activity.permissionHelper.requestStoragePermission();
                return;
            }
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                ((CountdownApplication) this.activity.getApplication()).soundManager.setCurrentSound(this.activity.selectedSound);
                this.activity.hiddenButton.performClick();
                return;
            }
            case 2: {
                this.activity.actionButton.performClick();
                return;
            }
        }
    }
}
