/*
 * Wraps an Animatable as a Transition so it can be started and stopped like other transitions.
 * Mode 0 calls the Animatable directly, and any other mode casts it to
 * AnimatedVectorDrawableCompat first.
 */
package animation;

import android.graphics.drawable.Animatable;

import transition.Transition;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class AnimatableController extends Transition {
	public final int mode;
	public final Animatable animatable;
	
	public AnimatableController(Animatable animatable, int mode) {
		super(0);
		this.mode = mode;
		this.animatable = animatable;
	}
	
	@Override
	public final void start() {
		switch (mode) {
		    case 0:
		    	animatable.start();
		    	break;
		    // For any nonzero mode the object must be an AnimatedVectorDrawableCompat, or the cast
		    // throws ClassCastException.
		    default:
		    	((AnimatedVectorDrawableCompat) this.animatable).start();
		    	break;
		}
	}
	
	@Override
	public final void stop() {
		switch (mode) {
	    	case 0:
	    		animatable.stop();
	    		break;
	    	default:
	    		((AnimatedVectorDrawableCompat) this.animatable).stop();
	    		break;
		}
	}
}
