/*
 * Immutable value object carrying one card's number, expiry month, expiry year, cvv and billing
 * postal code, which CreateCardNonceRequest holds as its card_data. Equality and hashing both
 * cover all five fields, so two instances built from the same values compare equal and hash alike.
 */
package sqip.internal.card;

import java.util.Objects;

public final class CardDataRequest {
  private final String number;
  private final int exp_month;
  private final int exp_year;
  private final String cvv;
  private final String billing_postal_code;

  public CardDataRequest(
      String number,
      int exp_month,
      int exp_year,
      String cvv,
      String billing_postal_code
  ) {
    // Values are stored exactly as passed. Nothing is validated, so the strings may be null and
    // the month and year may be any int.
    this.number = number;
    this.exp_month = exp_month;
    this.exp_year = exp_year;
    this.cvv = cvv;
    this.billing_postal_code = billing_postal_code;
  }

  @Override
  public boolean equals(Object o) {
    // A reference to the same object returns true straight away. A null argument or another type
    // fails the instanceof test and returns false.
    if (this != o) {
      if (o instanceof CardDataRequest) {
        CardDataRequest other = (CardDataRequest) o;
        if (Objects.equals(number, other.number)
            && exp_month == other.exp_month
            && exp_year == other.exp_year
            && Objects.equals(cvv, other.cvv)
            && Objects.equals(billing_postal_code, other.billing_postal_code)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String number = this.number;
    // Fields are folded in declaration order with the multiplier 31, and a null string counts as
    // 0. For example, a null number with exp_month 12 and exp_year 2030 gives
    // ((0*31+12)*31+2030)*31 = 74462; with null cvv and postal code the final result is 74462*31 =
    // 2308322. Overflow wraps silently.
    int result = (((number != null ? number.hashCode() : 0) * 31 + exp_month) * 31 + exp_year) * 31;
    String cvv = this.cvv;
    result = (result + (cvv != null ? cvv.hashCode() : 0)) * 31;
    String billing_postal_code = this.billing_postal_code;
    return result + (billing_postal_code != null ? billing_postal_code.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CardDataRequest(number=" + number + ", exp_month=" + exp_month + ", exp_year=" + exp_year
        + ", cvv=" + cvv + ", billing_postal_code=" + billing_postal_code + ")";
  }
}
