// Stand-in for three merged library roles: the datatransport SchedulerConfig value builder (kind 6), Firebase's
// analytics-connector listener, and appcompat's toolbar delegate of the drawer toggle (ToolbarCompatDelegate).
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

import app.core.ColorPalette;

import com.google.android.gms.internal.measurement.o1_2;

import java.util.Set;

public class ClxListener implements ActionBarDrawerToggle.Delegate {
    public Set flags;
    public long delta;
    public long maxDelay;
    public Toolbar toolbar;

    public ClxListener(int kind) {
    }

    public ClxListener(ColorPalette context, o1_2 eventLogger) {
    }

    public ClxListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Returns null, whereas the builder it imitates returns the built value.
     */
    public Object build() {
        return null;
    }

    @Override
    public boolean isNavigationVisible() {
        return true;
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads the toolbar's current navigation icon, whereas ToolbarCompatDelegate returns the
        // icon it captured when it was constructed.
        return toolbar.getNavigationIcon();
    }

    @Override
    public void setActionBarDescription(int resId) {
        toolbar.setNavigationContentDescription(resId);
    }

    @Override
    public Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public void setActionBarUpIndicator(Drawable icon, int contentDescRes) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(contentDescRes);
    }
}
