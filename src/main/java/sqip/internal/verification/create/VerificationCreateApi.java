/*
 * Retrofit interface whose createVerification builds an un-run Call; the request body is turned
 * into bytes by whatever converter the Retrofit instance has.
 */
package sqip.internal.verification.create;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sqip.internal.verification.VerificationResponse;

public interface VerificationCreateApi {
  /**
   * The leading slash resolves against the base URL's host, dropping any path the base URL has.
   */
  @POST("/v2/analytics/verifications")
  Call<VerificationResponse> createVerification(
      @Body CreateVerificationRequest verificationRequest
  );
}
