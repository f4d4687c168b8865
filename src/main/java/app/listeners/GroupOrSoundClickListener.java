/*
 * Reacts to taps on group items and sound rows, casting owner and payload by kind. Kinds 0 and 1
 * change the static event on AddEventActivity or EditEventActivity with the same toggle rule and
 * then refresh what shows as selected. Kind 0 repaints the highlight of every ItemView child
 * itself, and kind 1 leaves that to scrollToSelectedGroup. The sound kind records the tapped Card
 * on SelectSoundActivity and schedules DelayedAction kind 4.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SoundAdapter;
import app.model2.Card;
import app.model2.Category;
import app.ui2.ItemView;
import app.util.DelayedAction;
import countdown.events.AddEventActivity;
import countdown.events.EditEventActivity;
import countdown.events.SelectSoundActivity;

/**
 * Kinds 0 and 1 toggle the chosen group on the add and edit event screens; any other kind handles
 * a tap on a sound row.
 */
public final class GroupOrSoundClickListener implements View.OnClickListener {

	public final int kind;
	public final Object owner;
	public final Object payload;

	public GroupOrSoundClickListener(int kind, Object owner, Object payload) {
		this.kind = kind;
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
        switch (kind) {
			case 0:
				// owner must be the matching activity and payload a Category, or these casts
				// throw.
				AddEventActivity addEvent = (AddEventActivity)owner;
				Category item = (Category)payload;
				addEvent.hideKeyboard();
				// Tapping the selected group clears it, and ids below 1 also clear it: with
				// groupId 5, id 5 gives null, id 7 gives 7, and id 0 gives null.
				AddEventActivity.currentEvent.groupId =
						AddEventActivity.currentEvent.groupId != null &&
							AddEventActivity.currentEvent.groupId == item.id
								? null : (item.id < 1 ? null : item.id);

				// A missing or empty groupLayout skips the repaint, but the groupId change above
				// still stands.
				if (addEvent.groupLayout != null && addEvent.groupLayout.getChildCount() != 0) {

					// With no group selected this falls back to 0, so only an item with id 0 would
					// stay highlighted.
					int currentGroupId =
							AddEventActivity.currentEvent.groupId == null ? 0 : AddEventActivity.currentEvent.groupId;

					// Only ItemView children with a non-null item are touched; any other child
					// keeps its look.
					for (int i = 0; i < addEvent.groupLayout.getChildCount(); i++)
						if (addEvent.groupLayout.getChildAt(i) != null && addEvent.groupLayout.getChildAt(i) instanceof ItemView) {
							ItemView itemView = (ItemView) addEvent.groupLayout.getChildAt(i);
							if (itemView != null && itemView.item != null)
								itemView.setHighlighted(currentGroupId == itemView.item.id);
						}
				}

				break;

			case 1:
				EditEventActivity editEvent = (EditEventActivity)owner;
				Category item1 = (Category)payload;
				editEvent.hideKeyboard();
				// Same toggle rule as kind 0: with groupId 3, tapping 3 clears it and tapping 4
				// selects 4.
				EditEventActivity.event.groupId =
						EditEventActivity.event.groupId != null &&
								EditEventActivity.event.groupId == item1.id
								? null : (item1.id < 1 ? null : item1.id);

				editEvent.scrollToSelectedGroup(false);
				break;

			default:
				SoundAdapter adapter = (SoundAdapter)owner;
				Card sound = (Card)payload;
				// The clicked view's grandparent must be the RecyclerView, or this cast throws.
				RecyclerView parent = (RecyclerView) view.getParent().getParent();
				// selectedSound is set to the tapped Card whenever at least one adapter position
				// has a bound holder; if none does, it keeps its old value.
				int size = adapter.items.size();
				for (int i = 0; i < size; i++) {
					RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(i);
					if (holder != null) {
						holder.toString();
						adapter.activity.selectedSound = sound;
					}
				}
				SelectSoundActivity soundActivity = adapter.activity;
				// Handler() binds to the calling thread's Looper, so this must run on a Looper
				// thread; DelayedAction kind 4 runs on the activity 100 ms later.
				new Handler().postDelayed(new DelayedAction(4, soundActivity), 100L);
				break;
		}
	}
}
