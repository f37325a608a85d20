/*
 * Holds the error list decoded from a failed card-nonce response. It is the target type of the
 * error converter that DaggerCardComponent builds from Retrofit.
 */
package sqip.internal.card;

import java.util.List;
import java.util.Objects;
import sqip.internal.verification.model.ConnectError;

public final class CreateCardNonceErrorResponse {
  /**
   * There is no constructor or setter here, so the list stays null unless it is filled in from
   * outside this class.
   */
  private List<ConnectError> errors;

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CreateCardNonceErrorResponse) {
        CreateCardNonceErrorResponse other = (CreateCardNonceErrorResponse) o;
        if (Objects.equals(errors, other.errors)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public final List<ConnectError> getErrors() {
    // May return null.
    return errors;
  }

  @Override
  public int hashCode() {
    List<ConnectError> errors = this.errors;
    // A null list hashes to 0, which matches equals treating two null lists as equal.
    return errors != null ? errors.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "CreateCardNonceErrorResponse(errors=" + errors + ")";
  }
}
