package sqip.internal.verification.update;

import k.y.m_2;
import k.y.p;

import sqip.internal.verification.VerificationResponse;

/**
 * The token travels both as a path segment and inside the request body.
 */
public interface VerificationUpdateApi {
  @m_2("/v2/analytics/verifications/{token}")
  k.b_2<VerificationResponse> updateVerification(
      @p("token") String token,
      @k.y.a_2 UpdateVerificationRequest verificationUpdate
  );
}
