/*
 * Keeps card-entry display state in step with a FlowState and drives a CardFormView through flips,
 * brand art and length hints. Flow events arrive through the CardEntryListener methods: brand
 * changes swap assets, focus changes decide whether the card shows its front or back around the
 * CVV field, and entered text updates the trailing digits and clamped length values. restoreState
 * rebuilds the same fields from a saved FlowState in one pass. The view reference is nullable so
 * detach can drop it; most calls use safe calls, but some Amex paths dereference it directly.
 */
package sqip.internal.cardentry

import app.payment.model.Card
import app.payment.model.Card.Brand.AMERICAN_EXPRESS
import app.payment.model.Card.Brand.DISCOVER_DINERS
import app.payment.model.Card.Brand.OTHER_BRAND
import sqip.internal.CardEntryListener
import sqip.internal.CardNumberUtils
import sqip.internal.FlowState
import sqip.internal.FlowState.StateField
import sqip.internal.FlowState.StateField.CARD_NUMBER
import sqip.internal.FlowState.StateField.CVV
import sqip.internal.FlowState.StateField.EXPIRATION
import sqip.internal.view.CardFormView

internal class CardFormPresenter(
        private var callback: CardFormView?) : CardEntryListener { // null when detached.

    var cardBrand = OTHER_BRAND
        private set

    /**
     * Remembered between events so onStateChanged can compare the previous and new focused field.
     */
    private var currentField = CARD_NUMBER
    /**
     * Recomputed on every entered state and on restore; read through isLengthValid().
     */
    private var isLengthValid = false

    var formattedNumber: String = ""
        private set

    var rawNumber: String = ""
        private set

    var isFieldValid = true
        private set

    var isSaveCardEnabled = false
        private set

    /**
     * The field changes before any checks below, so isMovingToCvv and isLeavingCvv compare the
     * saved previous field with the new one.
     */
    override fun onStateChanged(newState: FlowState) {
        val previousField = currentField

        // Update field and validation state.
        currentField = newState.focusedField()
        isFieldValid = isCvvOptional

        // Outside the card number field, report the trailing digits once there are any.
        if (isNotCardNumberField && isNotEmpty(formatNumber(newState.cardBrand(), newState.cardNumber()))) {
            callback?.showLastDigits()
        }

        // CVV enter and leave events are sent before any flip, and at most one of them fires per
        // change.
        if (isMovingToCvv(previousField)) {
            callback?.onCvvEntered()
        } else if (isLeavingCvv(previousField)) {
            callback?.onCvvLeft()
        }

        // Entering CVV flips to the back unless the brand is Amex with the CVV printed on the
        // front; that return also skips the leave check below.
        if ((!isAmex || !callback!!.isCvvOnFront()) && isMovingToCvv(previousField)) {
            callback?.showCardBack()
            return
        }
        // Amex cards with a front CVV never flip, so leaving CVV does not call showCardFront
        // either.
        if (isAmex && callback!!.isCvvOnFront()) {
            return
        }
        if (isLeavingCvv(previousField)) {
            callback?.showCardFront()
        }
    }

    /**
     * The old brand is kept so refreshCard can redraw from the previous brand's assets before
     * updateBrand reports the new one.
     */
    override fun onCardBrandChanged(brand: Card.Brand) {
        val oldBrand: Card.Brand = cardBrand

        cardBrand = brand
        callback?.setNewCardAssetsWith(cardBrand)
        callback?.refreshCard(oldBrand)
        callback?.updateBrand(cardBrand)
    }

    override fun onValidityChanged(valid: Boolean) = Unit

    // The save-card state shows on the card; it is checked when the visible state changes.
    override fun onStateFocused(newState: FlowState) = onSaveStateChanged(newState)

    /**
     * Redraws only when the checkbox value actually changes, so repeated focus events with the
     * same value cost nothing.
     */
    fun onSaveStateChanged(newState: FlowState) {
        if (newState.isSaveCardChecked() != isSaveCardEnabled) {
            isSaveCardEnabled = newState.isSaveCardChecked()
            callback?.refreshCard(cardBrand)
        }
    }

    override fun onStateEntered(newState: FlowState) {
        // Each clamp returns -1 when its field is not focused, so the view receives a length only
        // for the active field.
        callback?.updateCvvLength(clampCvvLength(newState.cvv().length))
        callback?.updateCardNumberLength(clampCardNumberLength(newState.cardNumberLength()))
        callback?.updateExpirationLength(clampExpirationLength(CardNumberUtils.digitsOnly(newState.expiration()).length))
        formattedNumber = formatNumber(newState.cardBrand(), newState.cardNumber())
        rawNumber = newState.cardNumber()
        // formatNumber yields only the trailing digits, so this compares that suffix length with
        // cvvLength(); e.g. a 16-digit Visa gives 4 digits against a minimum of 4.
        isLengthValid = isLengthAcceptable(formatNumber(newState.cardBrand(), newState.cardNumber()).length, cvvLength())
    }

    /**
     * Sets the fields before the view calls, since the view reads brand, number and save state
     * while refreshing.
     */
    fun restoreState(state: FlowState) {
        cardBrand = state.cardBrand()
        currentField = state.focusedField()
        isSaveCardEnabled = state.isSaveCardChecked()
        formattedNumber = formatNumber(state.cardBrand(), state.cardNumber())
        rawNumber = state.cardNumber()
        isLengthValid = isLengthAcceptable(formatNumber(state.cardBrand(), state.cardNumber()).length, cvvLength())
        isFieldValid = isCvvOptional
        callback?.setNewCardAssetsWith(cardBrand)
        callback?.updateBrand(cardBrand)
        callback?.refreshViews()
    }

    fun isLengthValid(): Boolean {
        return isLengthValid
    }

    /**
     * Detaches the [CardFormView] from the presenter.
     */
    fun detach() {
        callback = null
    }

    private val isAmex: Boolean
        get() = cardBrand == AMERICAN_EXPRESS

    /**
     * For Amex with a front CVV the field counts as valid in every focus; otherwise it is valid
     * whenever the CVV field is not focused.
     */
    private val isCvvOptional: Boolean
        get() {
            if (isAmex) {
                if (callback == null) {
                    throw NullPointerException();
                }
                if (callback!!.isCvvOnFront()) {
                    return true
                }
            }
            return currentField != CVV
        }

    /**
     * Never true while the card number field is focused, whatever the length.
     */
    private fun isAtLeastMinLength(currentLength: Int, minLength: Int): Boolean {
        return currentLength >= minLength && currentField != CARD_NUMBER
    }

    private val isBrandUnknown: Boolean
        get() = cardBrand == OTHER_BRAND

    private val isCardNumberField: Boolean
        get() = currentField == CARD_NUMBER

    private val isCvvField: Boolean
        get() = currentField == CVV

    private val isDiscoverOrDiners: Boolean
        get() = cardBrand == DISCOVER_DINERS

    /**
     * For OTHER_BRAND any non-empty suffix passes once focus has left the card number field.
     */
    private fun isUnknownBrandShort(currentLength: Int): Boolean {
        return isBrandUnknown && isAtLeastMinLength(currentLength, 1)
    }

    private fun isLengthAcceptable(currentLength: Int, minLength: Int): Boolean {
        return isAtLeastMinLength(currentLength, minLength) || isUnknownBrandShort(currentLength)
    }

    private fun isLeavingCvv(previousField: StateField): Boolean {
        return previousField == CVV && currentField != CVV
    }

    private fun isMovingToCvv(previousField: StateField): Boolean {
        return previousField != CVV && currentField == CVV
    }

    private val isNotCardNumberField: Boolean
        get() = currentField != CARD_NUMBER

    private val isExpirationField: Boolean
        get() = currentField == EXPIRATION

    /**
     * Returns the trailing digits of the card number for the given brand, or an empty string
     * when the number is too short.
     */
    private fun formatNumber(brand: Card.Brand, number: String): String {
        val rawNumberLength = (number).length
        return if (brand == AMERICAN_EXPRESS && rawNumberLength == 15) {
            number.takeLast(5)
        } else if (brand == DISCOVER_DINERS && rawNumberLength == 14) {
            number.takeLast(4)
        } else if (brand != AMERICAN_EXPRESS && rawNumberLength > 11) {
            // Skips the first twelve digits, so a 16-digit number keeps 4 and a 19-digit number
            // keeps 7; numbers of 12 digits or fewer give an empty string.
            number.substring(12)
        } else {
            ""
        }
    }

    private fun isNotEmpty(s: String): Boolean {
        return s.isNotEmpty()
    }

    /**
     * Acts as the minimum suffix length for isLengthAcceptable: 1 for unknown brands, 5 for Amex
     * and 4 for the rest.
     */
    private fun cvvLength(): Int {
        if (cardBrand == OTHER_BRAND) {
            return 1
        } else if (cardBrand == AMERICAN_EXPRESS) {
            return 5
        }
        return 4
    }

    /**
     * In the CVV field, a full-length CVV is reported as one short, e.g. brand length 3 with 3
     * typed gives 2; shorter input is passed through.
     */
    private fun clampCvvLength(length: Int): Int {
        return (if (isCvvField && length >= cardBrand.cvvLength()) {
            if (length == cardBrand.cvvLength() || length >= 1) cardBrand.cvvLength() - 1 else 1
        } else if (isCvvField) {
            length
        } else {
            -1
        })
    }

    /**
     * Example: Amex at 15 digits gives 14, an unknown brand at 16 gives 15, and a complete number
     * for other brands also gives 15.
     */
    private fun clampCardNumberLength(length: Int): Int {
        //  In the card number field the length is capped per brand; elsewhere -1 is returned.
        return (if (isCardNumberField) {
            if (isBrandUnknown && length >= 16) {
                15
            } else if (isAmex && length >= 15) {
                14
            } else if (isDiscoverOrDiners && length >= 14) {
                13
            } else if (CardNumberUtils.isCompleteLength(cardBrand, length) || length >= 16) {
                15
            } else {
                length
            };
        } else {
            -1;
        })
    }

    /**
     * Works on digits only, so four expiration digits report 3 while fewer are passed through
     * unchanged.
     */
    private fun clampExpirationLength(length: Int): Int {
        return (if (isExpirationField) {
            if (length >= 4) {
                if (length < 1) {
                    1
                } else {
                    3
                }
            } else {
                length
            }
        } else {
            -1
        })
    }

    companion object
}
