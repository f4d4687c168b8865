// Stand-in for Firebase Installations' persisted entry internals: only the members this code calls.
package app.installations;

public enum RegistrationStatus {
}
