/*
 * Kinds of verification challenge, with an unknown fallback value.
 */
package sqip.internal.verification.model;

public enum ChallengeType {
  UNKNOWN_CHALLENGE_TYPE,
  NUDATA_THREEDS;

  private ChallengeType() {
  }
}
