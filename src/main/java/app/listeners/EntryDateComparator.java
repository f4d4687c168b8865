/*
 * Comparator that orders WidgetEventEntry objects by their timestamp field: oldest first when
 * ascending is true, newest first otherwise.
 */
package app.listeners;

import java.util.Comparator;

/**
 * Orders WidgetEventEntry objects by timestamp. Any other type throws ClassCastException.
 */
public final class EntryDateComparator implements Comparator {
    /**
     * False swaps the operands to reverse the order; equal timestamps compare as 0 either way.
     */
    public final boolean ascending;

    public EntryDateComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(Object first, Object second) {
        WidgetEventEntry leftEntry = (WidgetEventEntry) first;
        WidgetEventEntry rightEntry = (WidgetEventEntry) second;
        return ascending
                ? Long.valueOf(leftEntry.timestamp).compareTo(rightEntry.timestamp)
                : Long.valueOf(rightEntry.timestamp).compareTo(leftEntry.timestamp);
    }
}
