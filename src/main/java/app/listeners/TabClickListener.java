/*
 * Stores the tab position given at construction as InfoEventActivity's bucket, then calls
 * updateEvents so the refresh sees the new bucket.
 */
package app.listeners;

import android.view.View;

import countdown.events.InfoEventActivity;

public final class TabClickListener implements View.OnClickListener {
    public final InfoEventActivity activity;
    public final int position;

    public TabClickListener(InfoEventActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        activity.bucket = position;
        activity.updateEvents();
    }
}
