package app.env;

import java.util.Comparator;

import app.model2.Reminder;
import app.model2.TimeMarker;

/** Comparators for reminders and time markers. */
public final class ReminderComparator implements Comparator {
	/**
	 * 0 orders reminders by scope, 1 puts reminders with a notification first, and any other value orders
	 * TimeMarkers by ascending timeMillis. A wrong element type throws ClassCastException.
	 */
	public final int kind;

	public ReminderComparator(final int kind)
	{
		super();
		this.kind=kind;
	}

	/**
	 * compare reminders by scope (kind 0) or by notification flag, notification first
	 * @param  a  first item
	 * @param  b  2nd item
	 * @return int < 0, > 0, 0
	 */
	public final int compareByField(final Reminder a, final Reminder b) {
		switch(this.kind){
		case 0:
			Integer scopeA=a.scope;
			if (scopeA == null) {
				// A null scope ranks the same as 0.
				scopeA = Integer.valueOf(0);
			}
			Integer scopeB=b.scope;
			if (scopeB == null) {
				scopeB = Integer.valueOf(0);
			}
			return scopeA.compareTo(scopeB);
		default:
			final Boolean notificationA=a.notification;
			// Operands are swapped: a with a notification and b without gives false.compareTo(true) = -1,
			// so a sorts first.
			return Boolean.valueOf(b.notification).compareTo(notificationA);
		}
	}

	@Override
	public final int compare(final Object one, final Object two) {
		switch(this.kind){
		case 0:
			return this.compareByField((Reminder)one,(Reminder)two);
		case 1:
			return this.compareByField((Reminder)one,(Reminder)two);
		default:
			final TimeMarker a=(TimeMarker)one;
			return Long.valueOf(a.timeMillis).compareTo(Long.valueOf(((TimeMarker)two).timeMillis));
		}
	}
}
