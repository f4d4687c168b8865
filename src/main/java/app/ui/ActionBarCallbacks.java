package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import animation.AnimatedElement;

/**
 * Implementations report visibility, icon and context, and receive title and selection changes.
 */
public interface ActionBarCallbacks
{
	boolean isVisible();

	Drawable getIcon();

	void setTitleRes(int nowOnTap);

	Context getContext();

	void onItemSelected(AnimatedElement element, int i);
}
