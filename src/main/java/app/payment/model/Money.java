/*
 * Value object pairing an integer amount with a currency code. Equality and hashing use both
 * fields, so Money(100, X) equals Money(100, X) but not Money(100, Y) or Money(101, X). The
 * constructor applies no range check, so zero and negative amounts are accepted.
 */
package app.payment.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Money {
  private final int amount;
  @NotNull
  private final CurrencyCode currencyCode;

  public final int getAmount() {
    return this.amount;
  }

  @NotNull
  public final CurrencyCode getCurrencyCode() {
    return this.currencyCode;
  }

  public Money(int amount, @NotNull CurrencyCode currencyCode) {
    super();
    this.amount = amount;
    this.currencyCode = currencyCode;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this != other) {
      if (other instanceof Money) {
        Money money = (Money)other;
        if (this.amount == money.amount && Intrinsics.areEqual(this.currencyCode, money.currencyCode)) {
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
    // Combines the fields as amount * 31 + currency hash, for example amount 5 gives 155 plus the
    // currency code's hash.
    int result = this.amount * 31;
    CurrencyCode currencyCode = this.currencyCode;
    return result + (currencyCode != null ? currencyCode.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "Money(amount=" + this.amount + ", currencyCode=" + this.currencyCode + ")";
  }
}
