// Stand-in for Firebase Installations' PersistedInstallationEntry: only the members this code uses.
package app.installations;

public class InstallationEntry {
    public String installationId;
    public RegistrationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public Long expiresInSecs;
    public Long tokenCreationEpochInSecs;
    public String errorMessage;

    /**
     * Ignores every argument, leaving all fields null; the real entry stores them.
     */
    public InstallationEntry(String installationId, RegistrationStatus registrationStatus, String authToken,
            String refreshToken, Long expiresInSecs, Long tokenCreationEpochInSecs, String errorMessage) {
    }
}
