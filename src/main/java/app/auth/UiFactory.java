package app.auth;

public interface UiFactory {
    /**
     * Creates a new ChallengeView (a 3DS transaction) for a directory server and a message version.
     */
    ChallengeView createView(String directoryServerId, String messageVersion);
}
