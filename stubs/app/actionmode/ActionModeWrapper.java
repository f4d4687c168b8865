// Stand-in for appcompat's SupportActionModeWrapper.CallbackWrapper pieces: only the members this code calls.
package app.actionmode;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode supportMode;

    public ActionModeWrapper(Context context, ActionMode supportMode) {
        super(context, supportMode);
        this.supportMode = supportMode;
    }
}
