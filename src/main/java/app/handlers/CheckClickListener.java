/*
 * Toggles the checked flag of one FileRow and swaps its check icon, then counts all FileRow
 * children of layoutMain again to show or hide the remove bar. ButtonClickListener later deletes
 * the files of the rows marked by this flag.
 */
package app.handlers;

import android.view.View;
import android.widget.Button;

import app.resources.DrawableIds;
import app.ui2.FileRow;
import countdown.events.backup.ARecovery_file;

/**
 * Checks or unchecks a backup row; the remove bar shows while any row is checked.
 */
public final class CheckClickListener implements View.OnClickListener {
    public final FileRow row;
    public final Button checkIcon;
    public final ARecovery_file activity;
    public final Button longClickBtn;
    public final int kind;

    public CheckClickListener(FileRow row, Button checkIcon, ARecovery_file activity, Button longClickBtn, int kind) {
        this.row = row;
        this.checkIcon = checkIcon;
        this.activity = activity;
        this.longClickBtn = longClickBtn;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        row.checked = !row.checked;
        checkIcon.setBackground(activity.loadDrawableCompat(row.checked ? DrawableIds.ic_menu_checkbox_1 : DrawableIds.ic_menu_checkbox));
        boolean anyChecked = false;
        // Scans every row instead of keeping a count, so the bar stays correct even after rows are
        // removed elsewhere. For example, unchecking the last checked row hides it.
        for (int i = 0; i < activity.layoutMain.getChildCount(); i++) {
            View child = activity.layoutMain.getChildAt(i);
            if (child instanceof FileRow && ((FileRow) child).checked) {
                anyChecked = true;
            }
        }
        activity.layoutRemove.setVisibility(anyChecked ? View.VISIBLE : View.GONE);
    }
}
