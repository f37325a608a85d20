package sqip.internal

import app.payment.model.Card

/**
 * What the card entry form holds at one moment: the focused field ([type]), how often the card was
 * submitted, whether a submit runs ([action]), the error shown ([hint]), the brand, the text and
 * status of each field, and whether the card can be submitted ([enabled]).
 */
data class FlowState(
    val type: StateField = StateField.CARD_NUMBER,
    val attempts: Int = 0,
    val action: Boolean = false,
    val hint: String? = null,
    val brand: Card.Brand = Card.Brand.OTHER_BRAND,
    val entered: Map<StateField, String> = emptyMap(),
    val statuses: Map<StateField, FieldStatus> = emptyMap(),
    val enabled: Boolean = false
) {

  enum class StateField { CARD_NUMBER, EXPIRATION, CVV, POSTAL }

  enum class FieldStatus { INCOMPLETE, VALID, ERROR }

  /** Whether the field turned invalid since [old]. */
  fun isChangedFrom(old: FlowState, field: StateField) =
      status(field) == FieldStatus.ERROR && old.status(field) != FieldStatus.ERROR

  /**
   * A field missing from statuses counts as INCOMPLETE, so an empty map means no field has been
   * checked yet.
   */
  fun status(field: StateField) = statuses[field] ?: FieldStatus.INCOMPLETE

  /**
   * A field with no entry reads as empty text, never null.
   */
  fun text(field: StateField) = entered[field] ?: ""

  fun focusedField() = type

  fun cardNumberStatus() = status(StateField.CARD_NUMBER)

  fun expirationStatus() = status(StateField.EXPIRATION)

  /**
   * A running submit makes the form not complete, so Presenter ignores further submit taps until
   * the result comes back.
   */
  fun isComplete() = enabled && !action

  fun isProcessing() = action

  fun isCardNumberFilled() = cardNumberStatus() == FieldStatus.VALID

  fun cardBrand() = brand

  /**
   * cardNumberLength counts what digitsOnly keeps, not the raw text typed into the field.
   */
  fun cardNumber() = CardNumberUtils.digitsOnly(text(StateField.CARD_NUMBER))

  fun cardNumberLength() = cardNumber().length

  fun cvv() = text(StateField.CVV)

  fun expiration() = text(StateField.EXPIRATION)

  /** The form has no save-card box, so nothing is ever saved. */
  fun isSaveCardChecked() = false
}
