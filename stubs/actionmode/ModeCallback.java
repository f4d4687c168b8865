// Stand-in for appcompat's ActionMode.Callback as this code types it.
package actionmode;

import android.view.MenuItem;

import menu.MenuModel;

public interface ModeCallback {
    boolean onPrepareActionMode(BaseActionMode mode, MenuModel menu);

    boolean onActionItemClicked(BaseActionMode mode, MenuItem item);

    void onDestroyActionMode(BaseActionMode mode);
}
