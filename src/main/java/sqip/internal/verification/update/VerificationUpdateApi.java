/*
 * Retrofit interface whose updateVerification builds an un-run PUT Call for one verification,
 * chosen by token in the path.
 */
package sqip.internal.verification.update;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import sqip.internal.verification.VerificationResponse;

public interface VerificationUpdateApi {
  /**
   * Retrofit URL-encodes the token before placing it in the path, and the leading slash resolves
   * against the base URL's host.
   */
  @PUT("/v2/analytics/verifications/{token}")
  Call<VerificationResponse> updateVerification(
      @Path("token") String token,
      @Body UpdateVerificationRequest verificationUpdate
  );
}
