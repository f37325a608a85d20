/*
 * States of a NuData verification; each constant passes a string equal to its own name.
 */
package sqip.internal.verification.model;

public enum NudataVerificationStatus {
  UNKNOWN_NUDATA_VERIFICATION_STATUS("UNKNOWN_NUDATA_VERIFICATION_STATUS"),
  CANCELED("CANCELED"),
  CREATED("CREATED"),
  PENDING("PENDING"),
  CHALLENGED("CHALLENGED"),
  FAILED("FAILED"),
  COMPLETED("COMPLETED");

  private NudataVerificationStatus(String value) {
  }
}
