/*
 * Runnable that does deferred UI work for one of several screens, chosen by kind. The activity
 * field is cast to the type that kind expects, so a mismatched pair throws ClassCastException when
 * the task runs. Kinds 15, 17, 21 and 22 refresh a drawer icon, the widget group buttons, the
 * repeat views and a progress bar. Kind 19 focuses the group title and shows the keyboard. Kind 20
 * reloads the event chooser and hides its loading mask.
 */
package animation;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.view.View;

import app.ui2.ProgressBarView;
import countdown.events.ANavigationDrawerFragment;
import countdown.events.AWidgetSettings;
import countdown.events.AddGroupActivity;
import countdown.events.ChoiseEventActivity;
import countdown.events.ChoiseRepeatActivity;

/**
 * Posted work for a screen, picked by kind; activity is the object the kind expects.
 */
public final class ScreenTask implements Runnable {
    public final int kind;
    public final Object activity;

    public ScreenTask(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                ((ANavigationDrawerFragment) activity).navigationHelper.updateDrawerIcon();
                break;
            case 17:
                AWidgetSettings.loadGroupButtons((AWidgetSettings) activity);
                break;
            case 19: {
                AddGroupActivity addGroup = (AddGroupActivity) activity;
                // The field takes focus before the keyboard is requested for it; SHOW_IMPLICIT
                // marks the request as one the user did not make explicitly.
                addGroup.titleEdit.requestFocus();
                ((InputMethodManager) addGroup.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(addGroup.titleEdit, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 20: {
                ChoiseEventActivity choise = (ChoiseEventActivity) activity;
                choise.reloadData();
                // Once the data is reloaded, the spinning image stops and the mask over the list
                // is removed.
                choise.rotateImage.clearAnimation();
                choise.maskLayout.setVisibility(View.GONE);
                break;
            }
            case 21:
                ((ChoiseRepeatActivity) activity).refreshViews();
                break;
            case 22:
                ((ProgressBarView) activity).updateProgress(null, null);
                break;
            default:
                break;
        }
    }
}
