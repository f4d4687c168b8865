/*
 * Plays an AnimationDrawable's frames through an ObjectAnimator so frame playback can act as a
 * reversible Transition. The animator sweeps the "currentIndex" property from the first frame to
 * the last, or from the last to the first when reversed. FrameInterpolator maps elapsed time to
 * frames over its total duration.
 */
package animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import transition.Transition;

public final class FrameAnimationController extends Transition {
	public final boolean reversible;
	public final ObjectAnimator animator;

	public FrameAnimationController(AnimationDrawable animation, boolean reversed, boolean reversible) {
		super(0);
		final int numberOfFrames = animation.getNumberOfFrames();
		// With 5 frames, reversed runs from 4 to 0 and forward runs from 0 to 4.
		final int fromIndex = reversed ? numberOfFrames - 1 : 0;
		final int toIndex = reversed ? 0 : numberOfFrames - 1;
		final FrameInterpolator frameInterpolator = new FrameInterpolator(animation, reversed);
		final ObjectAnimator animator = ObjectAnimator.ofInt(animation, "currentIndex", new int[] { fromIndex,
				toIndex });
		// Starting this animator cancels any other running animator on the same target and
		// property.
		animator.setAutoCancel(true);
		animator.setDuration(frameInterpolator.totalDuration);
		animator.setInterpolator(frameInterpolator);
		this.reversible = reversible;
		this.animator = animator;
	}

	@Override
	public final boolean isReversible() {
		return this.reversible;
	}

	@Override
	public final void reverse() {
		this.animator.reverse();
	}

	@Override
	public final void start() {
		animator.start();
	}
	
	@Override
	public final void stop() {
		// Cancelling leaves the drawable on whatever frame it had reached.
		animator.cancel();
	}
}
