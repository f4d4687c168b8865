/*
 * Handles long presses for two targets, picked by type. Type 0 starts dragging AMain's add button
 * at once; any other type passes the press on to an ItemView. Both cases return false.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.ui2.ItemView;
import countdown.events.AMain;

public final class MainLongClickListener implements View.OnLongClickListener {
    public final KeyEvent.Callback target;
    public final int type;

    public MainLongClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }
    @Override
    public final boolean onLongClick(View view) {
        KeyEvent.Callback callback = this.target;
        switch (type) {
            case 0: {
                AMain aMain = (AMain) callback;
                aMain.dragging = true;
                // Sets the same flag and dimming that the touch listener applies once movement
                // passes touchSlop, so a long press starts a drag without any movement.
                aMain.addButtonLayout.setAlpha(0.5f);
                return false;
            }
            default: {
                ((ItemView) callback).performLongClick();
                return false;
            }
        }
    }
}
