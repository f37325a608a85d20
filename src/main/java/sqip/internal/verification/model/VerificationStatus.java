/*
 * Overall verification states, with an unknown fallback; each constant passes a string equal to
 * its name.
 */
package sqip.internal.verification.model;

public enum VerificationStatus {
  UNKNOWN_VERIFICATION_STATUS("UNKNOWN_VERIFICATION_STATUS"),
  PENDING("PENDING"),
  CANCELED("CANCELED"),
  FAILED("FAILED"),
  COMPLETED("COMPLETED");

  private VerificationStatus(String value) {
  }
}
