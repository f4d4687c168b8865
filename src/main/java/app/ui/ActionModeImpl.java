/*
 * Runs a contextual action mode for a DecorActionBar. The menu model reports item selections and
 * mode changes back here, and they are forwarded to the ModeCallback. Title, subtitle and custom
 * view are read from and written to the owner's context view. invalidate and finish act only while
 * the owner's actionMode is this instance. finish hands the callback its destroy call, either at
 * once or deferred through the owner's deferredMode and deferredCallback, then closes the context
 * view and clears owner.actionMode.
 */
package app.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.DecorToolbar;

import actionmode.BaseActionMode;
import actionmode.ModeCallback;
import menu.MenuCallback;
import menu.MenuModel;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends BaseActionMode implements MenuCallback
{
	public final DecorActionBar owner;
	public final Context context;

	public final MenuModel menu;

	public ModeCallback callback;

	/**
	 * Weakly held, so getCustomView returns null once the view has been collected.
	 */
	public WeakReference customView;

	public ActionModeImpl(final DecorActionBar anOwner, final Context activityContext, final
	ActionModeCallbackWrapper aCallback)
	{
		owner = anOwner;
		context = activityContext;
		callback = aCallback;
		final MenuModel aMenu = new MenuModel(activityContext);
		// Items added to this menu are shown as actions when there is room, unless they say
		// otherwise.
		aMenu.defaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
		menu = aMenu;
		// Registering this as the menu callback routes selections and mode changes to
		// onMenuItemSelected and onMenuModeChange.
		menu.callback = this;
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return new SupportMenuInflater(context);
	}

	@Override
	public MenuModel getMenu()
	{
		return menu;
	}

	@Override
	public void invalidate()
	{
		// A mode that has been replaced or already finished ignores the call.
		if (owner.actionMode != this)
		{
			return;
		}

		final MenuModel menu = this.menu;
		// Item updates are batched while onPrepareActionMode edits the menu; the finally block
		// resumes them even if the callback throws.
		menu.suspendItemUpdates();
		try
		{

			callback.onPrepareActionMode(this, menu);
		} finally
		{
			menu.resumeItemUpdates();
		}
	}

	@Override
	public void finish()
	{
		if (owner.actionMode != this)
		{
			return;
		}

		final DecorActionBar owner = this.owner;

		// When the owner defers, onDestroyActionMode runs later from BarHideAction mode 0, after
		// the hide animation ends.
		if (owner.deferModeDestroy)
		{
			owner.deferredMode = this;
			owner.deferredCallback = callback;
		} else
		{
			callback.onDestroyActionMode(this);
		}
		// With the callback cleared, onMenuItemSelected returns false and onMenuModeChange does
		// nothing for this finished mode.
		callback = null;

		owner.animateToMode(false);
		final ActionBarContextView aContextView = owner.contextView;
		aContextView.closeMode();

		((DecorToolbar) owner.decorToolbar).getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

		// Bring the overlay's hide-on-scroll state in line with the owner
		final ActionBarOverlayLayout overlay = owner.overlayLayout;
		final boolean hideOnContentScroll = owner.hideOnContentScroll;
		// Brings the overlay's hide-on-scroll setting back to the owner's flag; turning it off
		// also resets the hide offset to 0 so the bar is fully shown.
		if (hideOnContentScroll != overlay.isHideOnContentScrollEnabled())
		{
			overlay.setHideOnContentScrollEnabled(hideOnContentScroll);
			if (!hideOnContentScroll)
			{
				overlay.setActionBarHideOffset(0);
			}
		}

		// Because this is cleared, a second finish or a later invalidate on this instance returns
		// early.
		owner.actionMode = null;
	}

	@Override
	public boolean onMenuItemSelected(MenuModel menu, MenuItem item)
	{
		final ModeCallback callback = this.callback;
		if (callback != null)
		{
			return callback.onActionItemClicked(this, item);
		}

		return false;
	}

	@Override
	public void onMenuModeChange(MenuModel menu)
	{
		if (callback == null)
		{
			return;
		}

		invalidate();
		owner.contextView.showOverflowMenu();
	}

	@Override
	public void setSubtitle(CharSequence subtitle)
	{
		final ActionBarContextView aContextView = owner.contextView;
		aContextView.setSubtitle(subtitle);
	}

	@Override
	public void setTitle(CharSequence title)
	{
		final ActionBarContextView aContextView = owner.contextView;
		aContextView.setTitle(title);
	}

	@Override
	public void setSubtitleRes(int resId)
	{
		setSubtitle(owner.context.getResources().getString(resId));
	}

	@Override
	public void setTitleRes(int resId)
	{
		setTitle(owner.context.getResources().getString(resId));
	}

	@Override
	public void setTitleOptionalHint(boolean titleOptional)
	{
		this.titleOptionalHint = titleOptional;
		final ActionBarContextView aContextView = owner.contextView;
		// A relayout is requested only when the flag actually changes.
		if (titleOptional != aContextView.isTitleOptional())
		{
			aContextView.requestLayout();
		}
		aContextView.setTitleOptional(titleOptional);
	}

	@Override
	public boolean isTitleOptional()
	{
		return owner.contextView.isTitleOptional();
	}

	@Override
	public void setCustomView(View view)
	{
		owner.contextView.setCustomView(view);
		customView = new WeakReference(view);
	}

	@Override
	public CharSequence getSubtitle()
	{
		return owner.contextView.getSubtitle();
	}

	@Override
	public CharSequence getTitle()
	{
		return owner.contextView.getTitle();
	}

	@Override
	public View getCustomView()
	{
		final WeakReference customView = this.customView;
		return (customView != null) ? ((View) customView.get()) : null;
	}
}
