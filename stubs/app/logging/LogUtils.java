// Stand-in for datatransport's Logging.getTag: only the members this code uses.
package app.logging;

public final class LogUtils {
    /**
     * Returns null here; the real call builds a tag from the given name.
     */
    public static String makeLogTag(String name) {
        return null;
    }
}
