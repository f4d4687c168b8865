package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Implementations report visibility, icon and context, and receive title and selection changes.
 */
public interface ActionBarCallbacks
{
	boolean isVisible();

	Drawable getIcon();

	void setTitleRes(int nowOnTap);

	Context getContext();

	void onItemSelected(Drawable element, int i);
}
