/*
 * Orders Reminder objects by nextRun, treating a null nextRun as 0. As a raw Comparator, it throws
 * ClassCastException for anything that is not a Reminder.
 */
package app.listeners;

import app.model2.Reminder;

import java.util.Comparator;

public final class EventComparator implements Comparator {
    public final int mode;

    public EventComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Reminder event1 = (Reminder) o1;
        Reminder event2 = (Reminder) o2;
        // Example: nextRun values of null and 500 compare as 0 and 500, so in ascending order the
        // null one comes first.
        Long deadline1 = event1.nextRun == null ? 0L : event1.nextRun;
        Long deadline2 = event2.nextRun == null ? 0L : event2.nextRun;
        final int sortMode = this.mode;
        // Modes 1 and 2 sort descending, any other ascending
        if (sortMode == 1) {
            return deadline2.compareTo(deadline1);
        } else if (sortMode == 2) {
            return deadline2.compareTo(deadline1);
        } else {
            return deadline1.compareTo(deadline2);
        }
    }
}
