/*
 * Base activity giving subclasses a helper that loads a vector drawable resource as a
 * VectorDrawableCompat.
 */
package countdown.events;

import app.util.LocaleUtil;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.app.Activity;
import android.content.res.Resources;

public abstract class BaseActivity extends Activity {
    /**
     * Loads the drawable resource with the given id.
     */
    public final VectorDrawableCompat loadDrawableCompat(int resId) {
        Resources resources = this.getResources();
        LocaleUtil.checkNotNullParameter(resources, "resources");
        // VectorDrawableCompat.create returns null when the resource cannot be parsed, so the
        // result is checked before returning.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(resources, resId, null);
        LocaleUtil.checkNotNull(drawable);
        return drawable;
    }
}
