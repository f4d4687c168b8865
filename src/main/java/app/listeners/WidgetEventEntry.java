/*
 * Holds one event's id, title, timestamp, color and scope as final values set once in the
 * constructor, for a widget list to read.
 */
package app.listeners;

public final class WidgetEventEntry {
    public final int id;
    public final String title;
    public final long timestamp;
    public final int color;
    public final int scope;

    public WidgetEventEntry(int id, String title, long timestamp, int color, Integer scope) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.color = color;
        // A null scope is stored as 0, so scope is never null.
        this.scope = scope != null ? scope.intValue() : 0;
    }
}
