/*
 * Immutable bundle for one payment request: a payment source id, an Action, a SquareIdentifier and
 * the buyer's ContactInfo. It has no equals or hashCode, so instances compare by identity.
 */
package app.payment.model;

import org.jetbrains.annotations.NotNull;

public final class PaymentData {
  @NotNull
  private final String paymentSourceId;

  @NotNull
  private final Action action;

  @NotNull
  private final ContactInfo contact;

  @NotNull
  private final SquareIdentifier squareIdentifier;

  /**
   * Argument order is source id, action, identifier, then contact, which differs from the field
   * order above; positional callers must follow this signature.
   */
  public PaymentData(@NotNull String paymentSourceId,
                     @NotNull Action action,
                     @NotNull SquareIdentifier squareIdentifier,
                     @NotNull ContactInfo contact) {
    super();
    this.paymentSourceId = paymentSourceId;
    this.action = action;
    this.squareIdentifier = squareIdentifier;
    this.contact = contact;
  }

  @NotNull
  public final Action getAction() {
    return this.action;
  }

  @NotNull
  public final ContactInfo getContact() {
    return this.contact;
  }

  @NotNull
  public final String getPaymentSourceId() {
    return this.paymentSourceId;
  }

  @NotNull
  public final SquareIdentifier getSquareIdentifier() {
    return this.squareIdentifier;
  }
}
