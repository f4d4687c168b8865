/*
 * Handles two clicks by kind. Kind 0 finishes an InfoEventActivity. Any other kind forwards the
 * click to a LinearLayout through performClick, so that layout's own listener runs. The target is
 * cast according to kind.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import countdown.events.InfoEventActivity;

public final class InfoClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public InfoClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        final KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0: {
                final InfoEventActivity info = (InfoEventActivity) target;
                info.finish();
                return;
            }
            default: {
                final LinearLayout layoutButton = (LinearLayout) target;
                layoutButton.performClick();
                return;
            }
        }
    }
}
