// Stand-in for Firebase Analytics' measurement logger: only the members this code calls.
package analytics;

public class MeasurementLogger extends Logger {
    public LogChannel errors;
    public LogChannel firstLevel;
    public LogChannel secondLevelFlagged;
    public LogChannel secondLevelPlain;
    public LogChannel secondLevelExtended;
    public LogChannel fourthLevel;
    public LogChannel fifthLevelFlagged;
    public LogChannel fifthLevelPlain;
    public LogChannel fifthLevelExtended;
    public LogChannel otherLevel;
}
