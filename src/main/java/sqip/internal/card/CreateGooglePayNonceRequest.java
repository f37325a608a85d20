/*
 * Request body for GooglePayNonceService, holding a client id, googlepay_data and a
 * DeviceInfoRequest in field s. Equality and hashing cover all three fields.
 */
package sqip.internal.card;

import java.util.Objects;

public final class CreateGooglePayNonceRequest {
  private final String client_id;
  private final GooglePayDataRequest googlepay_data;
  private final DeviceInfoRequest s;

  public CreateGooglePayNonceRequest(
      String client_id,
      GooglePayDataRequest googlepay_data,
      DeviceInfoRequest s
  ) {
    // The fields are stored unchecked, so any of them may be null.
    this.client_id = client_id;
    this.googlepay_data = googlepay_data;
    this.s = s;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CreateGooglePayNonceRequest) {
        CreateGooglePayNonceRequest other = (CreateGooglePayNonceRequest) o;
        if (Objects.equals(client_id, other.client_id)
            && Objects.equals(googlepay_data, other.googlepay_data)
            && Objects.equals(s, other.s)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String client_id = this.client_id;
    // Uses the same 31-multiplier fold as CreateCardNonceRequest, in the order client_id,
    // googlepay_data, s, with null fields counting as 0.
    int result = (client_id != null ? client_id.hashCode() : 0) * 31;
    GooglePayDataRequest googlepay_data = this.googlepay_data;
    result = (result + (googlepay_data != null ? googlepay_data.hashCode() : 0)) * 31;
    DeviceInfoRequest s = this.s;
    return result + (s != null ? s.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CreateGooglePayNonceRequest(client_id=" + client_id + ", googlepay_data=" + googlepay_data
        + ", s=" + s + ")";
  }
}
