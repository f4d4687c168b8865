/*
 * Draws and drives the toolbar's drawer arrow for the start-side drawer of a DrawerLayout. The
 * arrow is a DrawerArrowDrawable whose progress follows whether that drawer is open. The
 * constructor sets the toolbar's navigation click listener to a DialogButtonListener built with
 * mode 0 and this object. updateDrawerIcon reads the drawer state, moves the arrow, then hands the
 * arrow and a matching content description to the delegate. toggleDrawer opens or closes the
 * drawer, subject to its lock mode.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;

public abstract class AbstractDrawerToggle {
    public final ActionBarDrawerToggle.Delegate delegate;
    public final DrawerArrowDrawable arrowDrawable;
    public final DrawerLayout drawerLayout;
    public final int openDescRes;
    public final int closeDescRes;
    /**
     * Both flags are final and always true, so updateDrawerIcon always installs the arrow through
     * the delegate.
     */
    public final boolean isEnabled = true;
    public final boolean updateIcon = true;
    /**
     * Becomes true after the first missing-icon warning, so each instance logs it at most once.
     */
    public boolean warnedNoIcon;

    public AbstractDrawerToggle(FragmentActivity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        warnedNoIcon = false;
        this.delegate = new ClxListener(toolbar);
        DialogButtonListener listener = new DialogButtonListener(0, this);
        toolbar.setNavigationOnClickListener(listener);

        this.drawerLayout = drawerLayout;
        this.openDescRes = openDrawerContentDescRes;
        this.closeDescRes = closeDrawerContentDescRes;
        // The delegate is assigned above before this line because the drawable is built from the
        // delegate's themed context.
        this.arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
    }

    /**
     * Progress 1 turns on the arrow's vertical mirror and 0 turns it off; values in between keep
     * the last mirror state. For example, going from 1 down to 0.5 stays mirrored until 0 is
     * reached. The drawable is only changed and invalidated when the value differs, which avoids
     * redundant redraws.
     */
    public final void setProgress(float progress) {
        if (progress == 1) {
            arrowDrawable.setVerticalMirror(true);
        } else if (progress == 0) {
            arrowDrawable.setVerticalMirror(false);
        }
        if (arrowDrawable.getProgress() != progress) {
            arrowDrawable.setProgress(progress);
            arrowDrawable.invalidateSelf();
        }
    }

    public final void updateDrawerIcon() {
        DrawerLayout dl = drawerLayout;
        boolean isDrawerOpen = dl.isDrawerOpen(GravityCompat.START);
        setProgress(isDrawerOpen ? 1 : 0);

        if (updateIcon) {
            boolean openNow = dl.isDrawerOpen(GravityCompat.START);
            // The description names the next action, so an open drawer gets closeDescRes and a
            // closed one gets openDescRes.
            int contentDescRes = openNow ? closeDescRes : openDescRes;

            if (!warnedNoIcon && !delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon"
                        + " is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                warnedNoIcon = true;
            }
            delegate.setActionBarUpIndicator(arrowDrawable, contentDescRes);
        }
    }

    /**
     * A drawer that is not visible, or is locked open, is opened unless lock mode is 1 (locked
     * closed), when nothing happens; a visible drawer not locked open is closed.
     */
    public final void toggleDrawer() {
        DrawerLayout dl = drawerLayout;
        int lockMode = dl.getDrawerLockMode(GravityCompat.START);
        boolean isDrawerVisible = dl.isDrawerVisible(GravityCompat.START);
        if (!isDrawerVisible || lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
