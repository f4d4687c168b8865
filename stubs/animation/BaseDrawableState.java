// Stand-in for appcompat's private StateListDrawable state (StateListState): only the members this code uses.
package animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawableState extends Drawable.ConstantState {
    public BaseDrawableState(BaseDrawableState copy, StateDrawable owner, Resources res) {
    }

    public void mutate() {
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
