package app.listeners;

public final class WidgetEventEntry {
    public final int id;
    public final String title;
    public final long timestamp;
    public final int position;
    public final int color;

    public WidgetEventEntry(int id, String title, long timestamp, int position, Integer colorBadge) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.position = position;
        // A null colorBadge is stored as 0, so color is never null.
        this.color = colorBadge != null ? colorBadge.intValue() : 0;
    }
}
