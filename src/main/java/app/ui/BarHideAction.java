/*
 * Listens for the end of an animation on a DecorActionBar's bar container and does one of two
 * jobs, chosen by mode.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarOverlayLayout;

import actionmode.ModeCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class BarHideAction extends ViewPropertyAnimatorListenerAdapter
{
	public final int mode;
	public final DecorActionBar bar;

	public BarHideAction(final DecorActionBar aBar, int aMode)
	{
		mode = aMode;
		bar = aBar;
	}

	@Override
	public final void onAnimationEnd(View animatedView)
	{
		// The default mode only clears the running animation and relayouts the container. Mode 0
		// finishes a hide: it resets the content and container translations, hides the container
		// and restores focus. It then runs any destroy callback that ActionModeImpl.finish
		// deferred and clears it, so it runs only once.
		switch (mode)
		{
			default:
				bar.currentAnimation = null;
				bar.container.requestLayout();
				break;
			case 0:
				final DecorActionBar bar = this.bar;
				if (bar.contentAnimations)
				{
					final View view = bar.contentView;
					if (view != null)
					{
						view.setTranslationY(0.0f);
						bar.container.setTranslationY(0.0f);
					}
				}

				bar.container.setVisibility(View.GONE);
				final ActionBarContainer container = bar.container;
				container.setTransitioning(false);
				container.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				bar.currentAnimation = null;

				final ModeCallback callback = bar.deferredCallback;
				if (callback != null)
				{
					callback.onDestroyActionMode(bar.deferredMode);
					bar.deferredMode = null;
					bar.deferredCallback = null;
				}
				final ActionBarOverlayLayout overlay = bar.overlayLayout;
				if (overlay != null)
				{
					// Asks the overlay to reapply window insets now that the bar is gone.
					ViewCompat.requestApplyInsets(overlay);
				}
				break;
		}
	}
}
