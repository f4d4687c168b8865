// Stand-in for datatransport's Priority enum: only the constants this code uses.
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
