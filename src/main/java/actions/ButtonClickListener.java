/*
 * Relies on state kept elsewhere: CheckClickListener sets the checked flag on FileRow children of
 * layoutMain, and RestoreClickListener.findFile maps a row's title back to a file in one of the
 * backup folders. Any kind other than 1, 2 or 3 makes a click do nothing.
 */
package actions;

import android.content.Intent;
import android.view.View;

import app.listeners.TimeHelper;
import app.resources.StringIds;
import app.ui2.FileRow;
import countdown.events.backup.ARecovery_file;

import java.io.File;

/**
 * Buttons of the restore screen, picked by kind: 1 closes it, 2 closes it after a restore so the
 * settings screen closes too, 3 deletes the checked backup files.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ARecovery_file activity;
    public final int kind;

    public ButtonClickListener(ARecovery_file activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                activity.finish();
                break;
            case 2: {
                Intent intent = new Intent();
                intent.putExtra("CountdownCalendar", true);
                // The caller receives RESULT_OK together with a CountdownCalendar extra set to
                // true.
                activity.setResult(ARecovery_file.RESULT_OK, intent);
                activity.finish();
                break;
            }
            case 3: {
                // Children are walked from last to first so that removing a row does not shift the
                // indexes still to be visited. For example, with three checked rows, index 2 is
                // removed first and indexes 0 and 1 stay where they were.
                for (int i = activity.layoutMain.getChildCount() - 1; i >= 0; i--) {
                    View child = activity.layoutMain.getChildAt(i);
                    if (child instanceof FileRow && ((FileRow) child).checked) {
                        File file = RestoreClickListener.findFile(activity, ((FileRow) child).title);
                        // A row whose file is no longer in any backup folder is still removed from
                        // the list.
                        if (file != null) {
                            file.delete();
                        }
                        activity.layoutMain.removeView(child);
                    }
                }
                // Every checked row has been removed by this point, so the remove bar is hidden
                // without checking the rows again.
                activity.layoutRemove.setVisibility(View.GONE);
                new TimeHelper(activity.getHelper()).showOkDialog(activity, activity.getString(StringIds.the_file_was_deleted), null);
                break;
            }
            default:
                break;
        }
    }
}
