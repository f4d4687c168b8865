// Stand-in for Crashlytics' crash report session model: only the members this code calls.
package crashreport;

public class CrashSession extends ReportSession {
    public String generator;
    public String identifier;
    public String appQualitySessionId;
    public Long startedAt;
    public Long endedAt;
    public Boolean crashed;
    public SessionApp app;
    public SessionUser user;
    public SessionOs os;
    public SessionDevice device;
    public SessionEvents events;
    public Integer generatorType;

    /**
     * Ignores every argument, so the fields all stay null.
     */
    public CrashSession(String generator, String identifier, String appQualitySessionId, Long startedAt,
            Long endedAt, Boolean crashed, SessionApp app, SessionUser user, SessionOs os, SessionDevice device,
            SessionEvents events, Integer generatorType) {
    }
}
