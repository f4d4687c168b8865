// Stand-in for appcompat's WindowDecorActionBar: only the members this code uses.
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

import actionmode.BaseActionMode;
import actionmode.ModeCallback;

public class DecorActionBar {
    public Context context;
    public Object actionMode;
    public boolean deferModeDestroy;
    public BaseActionMode deferredMode;
    public ModeCallback deferredCallback;
    public ActionBarContextView contextView;
    public Object decorToolbar;
    public ActionBarOverlayLayout overlayLayout;
    public boolean hideOnContentScroll;
    public Object currentAnimation;
    public ActionBarContainer container;
    public boolean contentAnimations;
    public View contentView;

    /**
     * Does nothing, whereas WindowDecorActionBar animates between the action bar and the context
     * view.
     */
    public void animateToMode(boolean toActionMode) {
    }
}
