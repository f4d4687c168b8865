package app.listeners;

import android.content.Intent;
import android.view.View;

import app.database.DatabaseSession;
import app.model2.TimeMarker;
import countdown.events.EditEventActivity;
import countdown.events.EditNotificationActivity;

/**
 * Kind 0 deletes the notification and reloads. Any other kind opens the notification editor
 * for this marker.
 */
public final class EditEventClickListener implements View.OnClickListener {
  
  public final int kind;
  public final EditEventActivity activity;
  public final TimeMarker item;

  public EditEventClickListener(EditEventActivity activity, TimeMarker item, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    final EditEventActivity activity = this.activity;
    final TimeMarker item = this.item;
    switch (kind) {
        case 0: {
            final DatabaseSession db = new DatabaseSession(activity, activity.getDataManager());
            try {
                db.getNotificationStore().deleteNotification(item.id);
            } finally {
                // The session is ended even if the delete throws.
                db.close(true, true);
            }
            activity.loadGroups();
            return;
        }
        default: {
            activity.hideKeyboard();
            // The shared event must be set here, or reading nextRun throws NullPointerException.
            final long time = EditEventActivity.event.nextRun;
            final long value = item.timeBeforeEvent;
            final Intent intent = new Intent(activity, EditNotificationActivity.class);
            intent.putExtra(
                "dead",
                EditEventActivity.event.nextRun);
            // timeBeforeEvent is the marker's time before the event, and the editor takes the alert's
            // own time: an event at 10000 with a marker 4000 before it gives 6000.
            intent.putExtra("time_before_event", time - value);
            intent.putExtra("id", item.id);
            activity.startActivityForResult(intent, 0);
            return;
        }
    }
  }
}
