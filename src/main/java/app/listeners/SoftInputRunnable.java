/*
 * Brings up the keyboard on the add-event title after a delay. Kind 0 posts a kind 1 instance 300
 * ms later, and kind 1 focuses the title and shows the keyboard. Both steps check the activity's
 * started flag, so nothing happens once it is cleared.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import countdown.events.AddEventActivity;

public final class SoftInputRunnable implements Runnable {
    public final int kind;
    public final AddEventActivity activity;

    public SoftInputRunnable(final AddEventActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AddEventActivity activity = this.activity;
        switch (kind) {
            case 0: {
                if (activity.started) {
                    // new Handler() binds to the calling thread's Looper, so kind 0 must run on a
                    // thread that has one; the started flag is checked again when kind 1 runs.
                    new Handler().postDelayed(new SoftInputRunnable(activity, 1), 300L);
                }
                return;
            }
            default: {
                if (activity.started) {
                    final EditText titleInput = activity.titleInput;
                    // Only an empty title takes focus. The keyboard is then shown.
                    if (titleInput != null && (titleInput.getText() == null || activity.titleInput.getText().length() <= 0)) {
                        // Focus is requested before showSoftInput, since the keyboard is asked for
                        // the focused title field.
                        activity.titleInput.requestFocus();
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.titleInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return;
            }
        }
    }
}
