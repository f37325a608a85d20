/*
 * Retrofit interface for the card nonce endpoint; it sends a CreateCardNonceRequest as the JSON
 * body.
 */
package sqip.internal.card;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CardNonceService {

  /**
   * The leading slash makes the path absolute, so it replaces any path in the Retrofit base URL
   * instead of being appended to it.
   */
  @POST("/v2/mobile/card-nonce")
  Call<CreateCardNonceSuccessResponse> createCardNonce(@Body CreateCardNonceRequest body);
}
