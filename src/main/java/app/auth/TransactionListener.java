package app.auth;

/**
 * Callbacks for the outcome of one challenge: completion, error, cancellation or time-out.
 */
public interface TransactionListener {

    void onChallengeTimedOut();

    void onChallengeError(ChallengeError error);

    void onProtocolError(ProtocolErrorEvent protocolErrorEvent);

    void onChallengeCompleted(ChallengeCompletion completion);

    void onChallengeCancelled();

}
