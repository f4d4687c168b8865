/*
 * Adjusts the top padding of AMain's eventList once an animation ends, and does nothing at start
 * or repeat. The amount is fixed when the listener is created.
 */
package app.listeners;

import android.view.animation.Animation;

import countdown.events.AMain;

/**
 * When the animation ends, the content layout's top padding becomes padding if visible is true,
 * otherwise 0. The other three sides are kept.
 */
public final class PaddingAnimationListener implements Animation.AnimationListener {
    public final AMain main;
    public final boolean visible;
    public final int padding;

    public PaddingAnimationListener(AMain main, boolean visible, int padding) {
        this.main = main;
        this.visible = visible;
        this.padding = padding;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        final AMain main = this.main;
        // Each branch reads the current left, right and bottom padding at the moment the animation
        // ends, so changes made to those sides during the animation are kept.
        if (!visible) {
            main.eventList.setPadding(main.eventList.getPaddingLeft(), 0, main
                .eventList.getPaddingRight(), main.eventList.getPaddingBottom
                ());
            return;
        }
        main.eventList.setPadding(main.eventList.getPaddingLeft(), padding, 
            main.eventList.getPaddingRight(), main.eventList.getPaddingBottom
            ());
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
