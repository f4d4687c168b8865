// Stand-in for Firebase Installations' PersistedInstallation.RegistrationStatus: only the constants this code uses.
package app.installations;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION
}
