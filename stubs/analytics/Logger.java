// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class Logger {
    public LogChannel error;
    public LogChannel warn;
    public LogChannel warning;
    public LogChannel info;
    public LogChannel debug;
    public LogChannel verbose;
}
