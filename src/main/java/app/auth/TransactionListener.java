package app.auth;

/**
 * Callbacks for one challenge, from start to completion, error or cancellation.
 */
public interface TransactionListener {

    void onChallengeStarted();

    void onChallengeError(ChallengeError error);

    void onChallengeResult(UiConfigEntry uiConfigEntry);

    void onChallengeCompleted(ChallengeCompletion completion);

    void onChallengeCancelled();

}
