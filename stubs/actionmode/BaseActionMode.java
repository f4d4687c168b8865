// Stand-in for appcompat's ActionMode as this code types it: only the members it uses.
package actionmode;

import android.view.MenuInflater;
import android.view.View;

import menu.MenuModel;

public abstract class BaseActionMode {
    public boolean titleOptionalHint;

    public abstract MenuInflater getMenuInflater();

    public abstract MenuModel getMenu();

    public abstract void invalidate();

    public abstract void finish();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitleRes(int resId);

    public abstract void setTitleRes(int resId);

    public abstract void setTitleOptionalHint(boolean titleOptional);

    /**
     * Abstract in this stub; appcompat's ActionMode returns false here unless a subclass overrides
     * it.
     */
    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View view);

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract View getCustomView();
}
