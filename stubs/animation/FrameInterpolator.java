// Stand-in for AnimatedStateListDrawableCompat's private FrameInterpolator: only the members this code uses.
package animation;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

public class FrameInterpolator implements TimeInterpolator {
    public int totalDuration;

    public FrameInterpolator(AnimationDrawable drawable, boolean reversed) {
    }

    @Override
    public float getInterpolation(float input) {
        // Always 0 here; the real interpolator maps input across the animation's frame durations.
        return 0;
    }
}
