/*
 * A Comparator whose mode, fixed at construction, picks both the element type and the key. Mode 0
 * sorts Reminders by recordId, 5 sorts Languages by name, 6 and 9 sort Categories by position, 7
 * and 8 sort TimeMarkers by descending timeBeforeEvent, and 1 sorts TimeMarkers by eventId. Any
 * other mode sorts TimeMarkers by timeMillis. Elements of the wrong type throw ClassCastException.
 */
package app.listeners;

import app.model2.Reminder;
import app.model2.Category;
import app.model2.TimeMarker;

import java.util.Comparator;

/**
 * Mode 0 orders Reminders by recordId, mode 1 orders TimeMarkers by eventId, and any other mode
 * orders by timeMillis. Wrong element types throw ClassCastException.
 */
public final class ItemComparator implements Comparator {
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    /**
     * Handles the TimeMarker keys in ascending order. Mode 1 falls out of its empty case to
     * eventId; any other mode uses timeMillis.
     */
    public final int compareItems(TimeMarker first, TimeMarker second) {
        switch (this.mode) {
            default: {
                return Long.valueOf(first.timeMillis).compareTo(second.timeMillis);
            }
            case 1: 
        }
        return Integer.valueOf(first.eventId).compareTo(second.eventId);
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            default: {
                // Modes not listed below, such as 2, 3 and 4, sort by timeMillis.
                return this.compareItems((TimeMarker) first, (TimeMarker) second);
            }
            case 5:
                // Languages by name.
                return ((Language) first).displayName.compareTo(((Language) second).displayName);
            case 0: {
                Reminder firstReminder = (Reminder) first;
                Reminder secondReminder = (Reminder) second;

                Integer firstId = firstReminder.recordId;
                Integer secondId = secondReminder.recordId;
                // A null recordId counts as 0, so records without an id sort together with id 0,
                // ahead of positive ids.
                Integer firstValue = firstId != null ? firstId.intValue() : 0;
                Integer secondValue = secondId != null ? secondId.intValue() : 0;
                return firstValue.compareTo(secondValue);
            }
            case 6:
            case 9: {
                // Groups by position; a missing position counts as 0.
                Integer firstPosition = ((Category) first).position;
                Integer secondPosition = ((Category) second).position;
                return Integer.valueOf(firstPosition != null ? firstPosition : 0).compareTo(secondPosition != null ? secondPosition : 0);
            }
            case 7:
            case 8:
                // Notifications in firing order: the longest time before the event first.
                return Long.valueOf(((TimeMarker) second).timeBeforeEvent).compareTo(((TimeMarker) first).timeBeforeEvent);
            case 1: 
        }
        // Only mode 1 reaches this line, and compareItems sorts it by eventId.
        return this.compareItems((TimeMarker) first, (TimeMarker) second);
    }
}
