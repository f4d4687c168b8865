// Stand-in for Firebase Analytics' measurement log channel: only the members this code calls.
package analytics;

public class LogChannel {
    public void error(String tag, String message) {
    }

    public void log(String message) {
    }

    public void log(Object value, String message) {
    }

    public void logOne(Object arg, String message) {
    }

    public void logTwo(Object arg1, Object arg2, String message) {
    }

    public void logThree(String message, Object arg1, Object arg2, Object arg3) {
    }

    public void logMessage(String message) {
    }

    public void logTwoArgs(String first, String second, String message) {
    }

    public void logThreeArgs(String message, Object first, Object second, Object third) {
    }
}
