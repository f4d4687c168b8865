// Stand-in for Firebase Installations' persisted entry internals: only the members this code calls.
package app.installations;

public class InstallationEntry {
    public String installationId;
    public RegistrationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public Long expiresInSecs;
    public Long tokenCreationEpochInSecs;
    public String errorMessage;

    public InstallationEntry(String installationId, RegistrationStatus registrationStatus, String authToken,
            String refreshToken, Long expiresInSecs, Long tokenCreationEpochInSecs, String errorMessage) {
    }
}
