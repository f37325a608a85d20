/*
 * Lifecycle states of a verification challenge, with an unknown fallback.
 */
package sqip.internal.verification.model;

public enum ChallengeStatus {
  UNKNOWN_CHALLENGE_STATUS,
  PENDING,
  CANCELED,
  COMPLETED;

  private ChallengeStatus() {
  }
}
