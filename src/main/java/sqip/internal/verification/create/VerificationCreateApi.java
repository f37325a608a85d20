package sqip.internal.verification.create;

import k.y.l_2;

import sqip.internal.verification.VerificationResponse;

/**
 * Creates a verification; the response type is the same one the update call returns.
 */
public interface VerificationCreateApi {
  @l_2("/v2/analytics/verifications")
  k.b_2<VerificationResponse> createVerification(
      @k.y.a_2 CreateVerificationRequest verificationRequest
  );
}
