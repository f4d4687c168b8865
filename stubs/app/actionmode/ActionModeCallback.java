// Stand-in for appcompat's SupportActionModeWrapper.CallbackWrapper pieces: only the members this code calls.
package app.actionmode;

import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.core.internal.view.SupportMenu;

public interface ActionModeCallback {
    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    boolean onCreateActionMode(ActionMode mode, SupportMenu menu);

    void onDestroyActionMode(ActionMode mode);

    boolean onPrepareActionMode(ActionMode mode, SupportMenu menu);
}
