/*
 * Routes a view click to one of three actions, chosen by the mode each constructor fixes. The
 * fields target, argument, context and extra hold different objects in each mode. Mode 0 finds a
 * public method taking a View on the host view's context or its base contexts, caches it, then
 * invokes it. Mode 1 rewrites the widget's stored set of selected group ids in SharedPreferences
 * and reloads the group buttons. Mode 2 asks for confirmation before removing a row's group and
 * passes this dispatcher to the confirm button's listener.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import app.env.ComponentRegistry;
import app.listeners.GroupSelection;
import app.listeners.TimeHelper;
import app.model2.Category;
import app.resources.StringIds;
import app.ui2.ActionRow;
import countdown.events.AMain;
import countdown.events.AWidgetSettings;
import app.pickers.ConfirmClickListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ClickDispatcher implements View.OnClickListener
{
	public final int mode;

	public final Object target;

	public final Object argument;

	public Context context;

	public Object extra;

	// Calls the method named methodName with the clicked view, looked up on the host view's context chain
	public ClickDispatcher(View hostView, String methodName)
	{
		mode = 0;
		this.target = hostView;
		this.argument = methodName;
	}

	// Adds or removes the item's group in the widget's set of selected groups
	public ClickDispatcher(AWidgetSettings anActivity, GroupSelection selection, Set groupIds,
	                       SharedPreferences prefs)
	{
		mode = 1;
		this.context = anActivity;
		this.target = selection;
		this.argument = groupIds;
		this.extra = prefs;
	}

	/**
	 * Asks for confirmation before removing the current group of a row.
	 *
	 * @param row the row holding the group to remove
	 * @param context The context used for the dialog
	 * @param anApplicationComponent the component handed to the dialog helper
	 */
	public ClickDispatcher(ActionRow row, Context context, ComponentRegistry anApplicationComponent, Button rebuildButton)
	{
		mode = 2;
		this.extra = row;
		this.context = context;
		this.target = anApplicationComponent;
		this.argument = rebuildButton;
	}

	@Override
	public final void onClick(final View view)
	{
		switch (mode)
		{
			// Handler for the android:onClick attribute
			case 0:
				// The lookup runs only on the first click; later clicks reuse the Method and
				// Context cached in extra and context.
				lookup:
				if (extra == null)
				{
					final View hostView = (View) target;
					Context currentContext = hostView.getContext();
					while (currentContext != null)
					{
						try
						{
							// Restricted contexts are skipped; getMethod finds only public
							// methods, including inherited ones.
							if (!currentContext.isRestricted())
							{
								final Method method = currentContext.getClass().getMethod(
										(String) argument, View.class);
								if (method != null)
								{
									extra = method;
									context = currentContext;
									break lookup;
								}
							}
						} catch (final NoSuchMethodException e)
						{
							// Failed to find method, keep searching up the hierarchy.
						}

						// Each ContextWrapper is unwrapped to its base context; a context that is
						// not a wrapper ends the search.
						if (currentContext instanceof ContextWrapper)
						{
							currentContext = ((ContextWrapper) currentContext).getBaseContext();
						} else
						{
							// Can't search up the hierarchy, null out and fail.
							currentContext = null;
						}
					}

					// Reaching here means no context had the method. If the view has an id, its
					// resource entry name is added to the message.
					final int id = hostView.getId();
					String description = "";
					if (id != View.NO_ID)
					{
						description = " with id '"
						              + hostView.getContext().getResources().getResourceEntryName(
								id) + "'";
					}

					throw new IllegalStateException("Could not find method " + argument
					                                + "(View) in a parent or ancestor Context for android:onClick "
					                                + "attribute defined on view " + hostView.getClass() + description);
				}

				// Reflection failures become IllegalStateException; an InvocationTargetException
				// wraps whatever the called method threw.
				try
				{
					((Method) extra).invoke(context, view);
				} catch (final IllegalAccessException e1)
				{
					throw new IllegalStateException(
							"Could not execute non-public method for android:onClick", e1);
				} catch (final InvocationTargetException e2)
				{
					throw new IllegalStateException(
							"Could not execute method for android:onClick", e2);
				}
				break;

			case 1:
				AWidgetSettings widgetSettings = (AWidgetSettings) context;
				final GroupSelection selection = (GroupSelection) target;
				// Ids are compared as strings. For example, with item id 5 and a stored set
				// {"3","5"}, "3" is kept and "5" is dropped. When selected is true, "5" is not
				// added back and {"3"} is saved; when it is false, "5" is re-added.
				final String itemId = "" + selection.item.id;
				final List<String> selectedIds = new ArrayList<String>();
				final Set<String> groupIds = (Set<String>) argument;
				// A missing stored set counts as empty.
				if (groupIds != null)
				{
					for (String g : groupIds)
					{
						if (!itemId.equals(g))
						{
							selectedIds.add(g);
						}
					}
				}

				if (!selection.selected)
				{
					selectedIds.add(itemId);
				}

				selectedIds.toString();
				SharedPreferences.Editor editor = ((SharedPreferences) extra).edit();
				// An empty result removes the per-widget key instead of storing an empty set.
				if (selectedIds.size() > 0)
				{
					final Set<String> idSet = new HashSet<String>();
					idSet.addAll(selectedIds);
					widgetSettings.getAppComponent().getSettingsStore();
					editor.putStringSet("SETT_WIDGET_4_SELECTED_GROUPS_" + widgetSettings.widgetId, idSet);
				} else
				{
					widgetSettings.getAppComponent().getSettingsStore();
					editor.remove("SETT_WIDGET_4_SELECTED_GROUPS_" + widgetSettings.widgetId);
				}
				editor.apply();

				// The buttons are rebuilt so they reflect the preferences just applied.
				AWidgetSettings.loadGroupButtons((AWidgetSettings) context);
				break;
			default:

				// Any mode other than 0 and 1 lands here; a row with no current item ignores the
				// click.
				final Category group = ((ActionRow) extra).currentItem;
				if (group != null)
				{
					// AMain's current group is cleared when its id matches the group being
					// removed, and this happens before the dialog is shown.
					if (AMain.currentGroup != null)
					{
						if (AMain.currentGroup.id == group.id)
						{
							AMain.currentGroup = null;
						}
					}

					// This button carries the confirm action into the dialog; its click goes
					// through ConfirmClickListener with this dispatcher.
					Button confirmButton = new Button(context);
					confirmButton.setOnClickListener(new ConfirmClickListener(4, this));
					StringBuilder sb = new StringBuilder(context.getString(StringIds.do_you_really_want_to_remove_this_group) + " \"");
					sb.append(((ActionRow) extra).currentItem.name);
					sb.append("\"");

					// The dialog helper is built from the ComponentRegistry held in target.
					TimeHelper timeHelper = new TimeHelper((ComponentRegistry) target);

					timeHelper.showQuestionDialog(context, sb.toString(), null, confirmButton,
							null, null,true);
				}
				break;
		}
	}
}
