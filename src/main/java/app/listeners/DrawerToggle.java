package app.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.ui.AbstractDrawerToggle;
import countdown.events.ANavigationDrawerFragment;

/**
 * Drawer toggle that keeps a reference to the navigation fragment. The two int arguments pass
 * unchanged to AbstractDrawerToggle. As the drawer's listener it follows the drawer with the icon
 * and rebuilds the host's options menu when the drawer opens or closes.
 */
public final class DrawerToggle extends AbstractDrawerToggle implements DrawerLayout.DrawerListener {
    public final ANavigationDrawerFragment navigationFragment;

    public DrawerToggle(ANavigationDrawerFragment aNavigationDrawerFragment, FragmentActivity fragmentActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(fragmentActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.navigationFragment = aNavigationDrawerFragment;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        setProgress(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        setProgress(1);
        // The first open shows that the user knows the drawer, so it no longer opens by itself.
        if (!navigationFragment.drawerLearned) {
            navigationFragment.drawerLearned = true;
            PreferenceManager.getDefaultSharedPreferences(drawerView.getContext()).edit().putBoolean("navigation_drawer_learned", true).apply();
        }
        navigationFragment.getHostActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        setProgress(0);
        navigationFragment.getHostActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
