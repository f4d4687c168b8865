// Stand-in for the merged submenu and measurement dispatch runnables: only the members this code uses.
package page;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.core.ColorPalette;

public class DispatchTask implements Runnable {
    public DispatchTask(ColorPalette owner, String name, Bundle bundle) {
    }

    public DispatchTask(ColorPalette owner, CascadingMenuInfo entry, MenuItem item, MenuBuilder menu, int kind) {
    }

    @Override
    public void run() {
    }
}
