/*
 * Immutable value object holding the body of a create-verification call: client id, universal
 * token, payment source, verification details and an optional device profile. The constructor
 * rejects null for the first four through Kotlin intrinsics, while the device profile may be null.
 * equals, hashCode and toString each cover the same five fields, so requests with equal parts
 * compare equal and hash alike.
 */
package sqip.internal.verification.create;

import kotlin.jvm.internal.Intrinsics;

import sqip.internal.card.DeviceInfoRequest;
import sqip.internal.verification.VerificationToken.UniversalToken;
import sqip.internal.verification.model.VerificationDetails;

public final class CreateVerificationRequest {
  private final String clientId;
  private final UniversalToken universalToken;
  private final String paymentSource;
  private final VerificationDetails verificationDetails;
  /**
   * The only field the constructor lets be null.
   */
  private final DeviceInfoRequest deviceProfile;

  public CreateVerificationRequest(String client_id, UniversalToken universal_token, String payment_source, VerificationDetails verification_details,
      DeviceInfoRequest deviceProfile) {
    Intrinsics.checkParameterIsNotNull(client_id, "client_id");
    Intrinsics.checkParameterIsNotNull(universal_token, "universal_token");
    Intrinsics.checkParameterIsNotNull(payment_source, "payment_source");
    Intrinsics.checkParameterIsNotNull(verification_details, "verification_details");
    this.clientId = client_id;
    this.universalToken = universal_token;
    this.paymentSource = payment_source;
    this.verificationDetails = verification_details;
    this.deviceProfile = deviceProfile;
  }


  @Override
  public boolean equals(Object other) {
    // Same reference returns true at once; otherwise the other object must be this type and match
    // on all five fields through null-safe areEqual.
    if (this != other) {
      if (other instanceof CreateVerificationRequest) {
        CreateVerificationRequest request = (CreateVerificationRequest)other;
        if (Intrinsics.areEqual(this.clientId, request.clientId)
            && Intrinsics.areEqual(this.universalToken, request.universalToken)
            && Intrinsics.areEqual(this.paymentSource, request.paymentSource)
            && Intrinsics.areEqual(this.verificationDetails, request.verificationDetails)
            && Intrinsics.areEqual(this.deviceProfile, request.deviceProfile)) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    String s = this.clientId;
    int deviceProfileHash = 0;
    int clientIdHash;
    // A null field hashes as 0; of the five, only deviceProfile can be null after the constructor
    // checks.
    if (s != null) {
      clientIdHash = s.hashCode();
    } else {
      clientIdHash = 0;
    }
    UniversalToken universaltoken = this.universalToken;
    int universalTokenHash;
    if (universaltoken != null) {
      universalTokenHash = universaltoken.hashCode();
    } else {
      universalTokenHash = 0;
    }

    s = this.paymentSource;
    int paymentSourceHash;
    if (s != null) {
      paymentSourceHash = s.hashCode();
    } else {
      paymentSourceHash = 0;
    }

    VerificationDetails verificationdetails = this.verificationDetails;
    int detailsHash;
    if (verificationdetails != null) {
      detailsHash = verificationdetails.hashCode();
    } else {
      detailsHash = 0;
    }

    DeviceInfoRequest devices = this.deviceProfile;
    if (devices != null) {
      deviceProfileHash = devices.hashCode();
    }
    
    // Folds the five hashes left to right with multiplier 31 in wrapping int arithmetic; if every
    // field hash is 1, the steps give 32, 993, 30784 and then 954305.
    return (31 * (31 * (31 * (clientIdHash * 31 + universalTokenHash) + paymentSourceHash) + detailsHash) + deviceProfileHash);
  }

  @Override
  public String toString() {
    // Labels use the snake_case constructor parameter names rather than the field names, and each
    // value is printed in full.
    StringBuilder stringbuilder = new StringBuilder().append("CreateVerificationRequest(client_id=")
            .append(this.clientId).append(", universal_token=")
            .append(this.universalToken).append(", payment_source=")
            .append(this.paymentSource).append(", verification_details=")
            .append(this.verificationDetails).append(", device_profile=")
            .append(this.deviceProfile).append(")");
    return stringbuilder.toString();
  }
}
