// Stand-in for three merged library roles: the datatransport SchedulerConfig value builder (kind 6), Firebase's
// analytics-connector listener, and appcompat's toolbar delegate of the drawer toggle (ToolbarCompatDelegate).
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

import app.core.ColorPalette;

import com.google.android.gms.internal.measurement.o1_2;

import java.util.Set;

public class ClxListener implements ActionBarCallbacks {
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

    public Object build() {
        return null;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public Drawable getIcon() {
        return toolbar.getNavigationIcon();
    }

    @Override
    public void setTitleRes(int resId) {
        toolbar.setNavigationContentDescription(resId);
    }

    @Override
    public Context getContext() {
        return toolbar.getContext();
    }

    @Override
    public void onItemSelected(Drawable icon, int contentDescRes) {
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationContentDescription(contentDescRes);
    }
}
