package app.listeners;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.AbstractDrawerToggle;
import countdown.events.ANavigationDrawerFragment;

/**
 * Drawer toggle that keeps a reference to the navigation fragment. The two int arguments pass
 * unchanged to AbstractDrawerToggle.
 */
public final class DrawerToggle extends AbstractDrawerToggle {
    public final ANavigationDrawerFragment navigationFragment;

    public DrawerToggle(ANavigationDrawerFragment aNavigationDrawerFragment, FragmentActivity fragmentActivity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i1) {
        super(fragmentActivity, drawerLayout, toolbar, i, i1);
        this.navigationFragment = aNavigationDrawerFragment;
    }
}
