// Stand-in for Crashlytics' SettingsProvider: type only.
package scheduling;

public class SettingsProvider {
}
