// Stand-in for appcompat's AnimatedStateListDrawableCompat (private constructor): only the members this code uses.
package animation;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;

public class StateDrawable extends StateListDrawable {
    public StateDrawable(BaseDrawableState state, Resources res) {
    }
}
