// Stand-in for appcompat's AppCompatDelegateImpl.ActionModeCallbackWrapperV9: only the members this code uses.
package app.ui;

import android.view.MenuItem;

import actionmode.BaseActionMode;
import actionmode.ModeCallback;
import menu.MenuModel;

public class ActionModeCallbackWrapper implements ModeCallback {
    @Override
    public boolean onPrepareActionMode(BaseActionMode mode, MenuModel menu) {
        // Always returns false; the real wrapper passes each call on to the callback it wraps.
        return false;
    }

    @Override
    public boolean onActionItemClicked(BaseActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(BaseActionMode mode) {
    }
}
