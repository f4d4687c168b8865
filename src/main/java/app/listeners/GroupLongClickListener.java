/*
 * Handles a long press on a group entry by hiding the keyboard and, for a category whose id is not
 * 0, starting EditGroupActivity with that id in the "id" extra; kind 0 treats the host as
 * AddEventActivity and every other kind as EditEventActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model2.Category;
import countdown.events.AddEventActivity;
import countdown.events.BaseActivity;
import countdown.events.EditEventActivity;
import countdown.events.EditGroupActivity;

public final class GroupLongClickListener implements View.OnLongClickListener {

	public final int kind;
	public final BaseActivity activity;
	public final Category item;

	public GroupLongClickListener(BaseActivity activity, Category item, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final boolean onLongClick(View view) {

		switch (kind) {
			// The cast throws ClassCastException when kind does not match the activity actually
			// passed to the constructor.
			case 0:
				AddEventActivity addEvent = (AddEventActivity)activity;
				addEvent.hideKeyboard();

				// An id of 0 opens nothing, though the keyboard is still hidden.
				if (item.id != 0) {
					Intent groupIntent = new Intent(addEvent, EditGroupActivity.class);
					groupIntent.putExtra("id", item.id);
					addEvent.startActivity(groupIntent);
				}

				break;

			default:
				EditEventActivity editEvent = (EditEventActivity)activity;
				editEvent.hideKeyboard();

				if (item.id != 0) {
					Intent groupIntent = new Intent(editEvent, EditGroupActivity.class);
					groupIntent.putExtra("id", item.id);
					editEvent.startActivity(groupIntent);
				}
				break;
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
