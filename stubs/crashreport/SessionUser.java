// Stand-in for Crashlytics' crash report session model: only the members this code calls.
package crashreport;

public class SessionUser {
}
