/*
 * Retrofit interface for a nonce request built from a CreateGooglePayNonceRequest body; it posts
 * to the same path as CardNonceService and decodes the same success response type.
 */
package sqip.internal.card;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GooglePayNonceService {

  /**
   * Shares the card-nonce path and response type with CardNonceService; only the request body type
   * differs.
   */
  @POST("/v2/mobile/card-nonce")
  Call<CreateCardNonceSuccessResponse> createGooglePayNonce(@Body CreateGooglePayNonceRequest body);
}
