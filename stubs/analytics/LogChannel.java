// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class LogChannel {
    public void log(String message) {
    }

    public void log(Object value, String message) {
    }

    public void logMessage(String message) {
    }

    public void logTwoArgs(String first, String second, String message) {
    }

    public void logThreeArgs(String message, Object first, Object second, Object third) {
    }
}
