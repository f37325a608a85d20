package sqip.internal

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privador.android.sdk.R
import java.util.Calendar
import java.util.Locale
import app.payment.model.Card
import sqip.internal.FlowState.FieldStatus
import sqip.internal.FlowState.StateField
import sqip.internal.cardentry.CardFormPresenter
import sqip.internal.cardstate.CardStateCallbacks
import sqip.internal.expiry.CardNumberScrubber
import sqip.internal.expiry.CardNumberValidator
import sqip.internal.expiry.EmptyTextWatcher
import sqip.internal.expiry.ExactLengthValidator
import sqip.internal.expiry.ExpiryDateValidator
import sqip.internal.expiry.ExpiryInputFormatter
import sqip.internal.expiry.LengthRangeValidator
import sqip.internal.expiry.MaxLengthScrubber
import sqip.internal.expiry.ScrubbingTextWatcher
import sqip.internal.expiry.TextValidator
import sqip.internal.view.CardFormView

/**
 * The card entry form (layout sqip_card_entry): four fields scrubbed and checked as typed, the
 * card picture, a help line, the error line and the save button. Each edit or focus change becomes
 * a [FlowState] handed to the state callback.
 */
class CardEditor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    CardEntryView, CardFormView, CardStateCallbacks {

  private val numberScrubber = CardNumberScrubber()
  private val cvvScrubber = MaxLengthScrubber()
  private val numberValidator = CardNumberValidator()
  private val cvvValidator = ExactLengthValidator()
  /**
   * One validator per field; publish looks each one up with getValue, so every field in fields
   * needs an entry here.
   */
  private val validators = mapOf(
      StateField.CARD_NUMBER to numberValidator,
      StateField.EXPIRATION to ExpiryDateValidator(Calendar.getInstance()),
      StateField.CVV to cvvValidator,
      StateField.POSTAL to LengthRangeValidator())
  /**
   * Empty until onFinishInflate, so setEnabled before then touches no field.
   */
  private var fields = emptyMap<StateField, EditText>()
  private lateinit var cardImage: ImageView
  private lateinit var cardDigits: TextView
  private lateinit var helpLine: TextView
  private lateinit var errorLine: TextView
  private lateinit var save: Button
  private var state = FlowState()
  /**
   * No-op callbacks until the presenter sets them.
   */
  private var stateChanged: (FlowState) -> Unit = {}
  private var submit: () -> Unit = {}
  /**
   * Drawable ids for the current brand's art; 0 where getIdentifier finds none.
   */
  private var front = 0
  private var back = 0
  private var onFront = true

  /** Drives the card picture; StateStore takes it as a listener. */
  internal val cardFormPresenter = CardFormPresenter(this)

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The !! calls fail at once if the layout lacks any of these views.
    fields = mapOf(
        StateField.CARD_NUMBER to findViewById<EditText>(R.id.sqip_card_number)!!,
        StateField.EXPIRATION to findViewById<EditText>(R.id.sqip_expiration)!!,
        StateField.CVV to findViewById<EditText>(R.id.sqip_cvv)!!,
        StateField.POSTAL to findViewById<EditText>(R.id.sqip_postal)!!)
    cardImage = findViewById<ImageView>(R.id.sqip_card_image)!!
    cardDigits = findViewById<TextView>(R.id.sqip_card_digits)!!
    helpLine = findViewById<TextView>(R.id.sqip_help)!!
    errorLine = findViewById<TextView>(R.id.sqip_error)!!
    save = findViewById<Button>(R.id.sqip_save)!!
    val number = fields.getValue(StateField.CARD_NUMBER)
    // The brand is found before the scrubber groups the digits for it.
    number.addTextChangedListener(object : EmptyTextWatcher() {
      override fun afterTextChanged(editable: Editable) = setBrand(editable.toString())
    })
    number.addTextChangedListener(ScrubbingTextWatcher(numberScrubber, number))
    val expiration = fields.getValue(StateField.EXPIRATION)
    expiration.addTextChangedListener(ScrubbingTextWatcher(ExpiryInputFormatter(), expiration))
    val cvv = fields.getValue(StateField.CVV)
    cvv.addTextChangedListener(ScrubbingTextWatcher(cvvScrubber, cvv))
    // These watchers are added after the brand and scrubbing watchers, so on each edit publish
    // runs after those.
    fields.values.forEach { field ->
      field.addTextChangedListener(object : EmptyTextWatcher() {
        override fun afterTextChanged(editable: Editable) = publish()
      })
      // Focus changes publish too, so a short entry turns to ERROR as soon as its field is left.
      field.setOnFocusChangeListener { _, _ -> publish() }
    }
    save.setOnClickListener { submit() }
    // The form starts with generic art until a number picks a brand.
    setNewCardAssetsWith(Card.Brand.OTHER_BRAND)
    showCardFront()
  }

  private fun setBrand(number: String) {
    // The brand is looked up on digits only, so grouping spaces do not affect it.
    val brand = Card.Brand.fromNumber(CardNumberUtils.digitsOnly(number))
    numberScrubber.setCardBrand(brand)
    numberValidator.setCardBrand(brand)
    cvvScrubber.setCardBrand(brand)
    cvvValidator.setCardBrand(brand)
    // Only the brand is stored; it is sent out with the next publish, not from here.
    state = state.copy(brand = brand)
  }

  /** Reads the fields into a new state: each field's text and status, and the focused field. */
  private fun publish() {
    // When no field has focus, the last focused field stays the type.
    val focused = fields.entries.firstOrNull { it.value.hasFocus() }?.key ?: state.type
    val entered = fields.mapValues { it.value.text.toString() }
    val statuses = entered.mapValues { (field, text) -> status(validators.getValue(field), text, field == focused) }
    setState(state.copy(
        type = focused,
        hint = if (entered == state.entered) state.hint else null,
        entered = entered,
        statuses = statuses,
        enabled = statuses.values.all { it == FieldStatus.VALID }))
  }

  /** A fault shows at once; a short entry only once the field is left. */
  private fun status(validator: TextValidator, text: String, focused: Boolean) = when {
    !validator.isValid(text) -> FieldStatus.ERROR
    validator.hasValidLength(text) -> FieldStatus.VALID
    // For a partial entry: INCOMPLETE while the field is focused and ERROR once it is left. Empty
    // text is INCOMPLETE either way.
    focused || text.isEmpty() -> FieldStatus.INCOMPLETE
    else -> FieldStatus.ERROR
  }

  override fun setState(state: FlowState) {
    this.state = state
    // A null hint empties the error line.
    errorLine.text = state.hint ?: ""
    stateChanged(state)
    // Fields stay disabled while an action runs or while the whole view is disabled.
    fields.values.forEach { it.isEnabled = isEnabled && !state.action }
  }

  override fun setStateChangedCallback(callback: (FlowState) -> Unit) {
    stateChanged = callback
  }

  override fun setOnSubmitFunction(callback: () -> Unit) {
    submit = callback
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // This re-enables every field even during an action; the next setState applies the action
    // again.
    fields.values.forEach { it.isEnabled = enabled }
  }

  override fun setVisibility(visible: Boolean) {
    visibility = if (visible) VISIBLE else GONE
  }

  /**
   * Missing digits are padded with zeros: "1" reads as "1000", which gives month 10 and year 0.
   */
  private fun expiryDigits() = CardNumberUtils.digitsOnly(text(StateField.EXPIRATION)).padEnd(4, '0')

  override fun getMonth() = expiryDigits().substring(0, 2).toInt()

  /** The two-digit year in the current century, as the expiry validator reads it. */
  override fun getYear(): Int {
    val year = Calendar.getInstance()[Calendar.YEAR]
    // The current century plus the two digits: digits 0728 in a current year of 2031 give 2031 -
    // 31 + 28 = 2028. The result never falls in the next century.
    return year - year % 100 + expiryDigits().substring(2).toInt()
  }

  /**
   * The number without grouping spaces or other separators.
   */
  override fun getCardNumber() = CardNumberUtils.digitsOnly(text(StateField.CARD_NUMBER))

  override fun getPostal() = text(StateField.POSTAL)

  override fun getCvv() = text(StateField.CVV)

  private fun text(field: StateField) = fields.getValue(field).text.toString()

  override fun getViewPaddingLeft() = paddingLeft

  override fun getViewPaddingRight() = paddingRight

  override fun getViewPaddingTop() = paddingTop

  override fun getViewPaddingBottom() = paddingBottom

  // CardStateCallbacks: the help line, the save button and the move on from a full card number.

  private fun help(text: Int, canSave: Boolean = false) {
    // Every help line except onComplete's also disables save.
    helpLine.setText(text)
    save.isEnabled = canSave
  }

  override fun onComplete() = help(R.string.sqip_help_complete, canSave = true)

  override fun onProcessing() = help(R.string.sqip_help_processing)

  override fun onCardNumberError() = help(R.string.sqip_card_number_invalid)

  override fun onExpirationError() = help(R.string.sqip_expiration_invalid)

  // Posted, so that the focus change is a state change of its own, after this one.
  override fun onCardNumberFilled() {
    post { fields.getValue(StateField.EXPIRATION).requestFocus() }
  }

  override fun onCardNumberField() = help(R.string.sqip_help_card_number)

  override fun onExpirationField() = help(R.string.sqip_help_expiration)

  override fun onCvvField() = help(R.string.sqip_help_cvv)

  override fun onAmexCvvField() = help(R.string.sqip_help_amex_cvv)

  override fun onPostalField() = help(R.string.sqip_help_postal)

  // CardFormView: the placeholder art is one plain picture per brand and side.

  override fun showLastDigits() {
    cardDigits.text = cardFormPresenter.formattedNumber
  }

  // The placeholder art has no CVV box or digit slots to highlight; the card turns over in
  // showCardBack and showCardFront.
  override fun onCvvEntered() = Unit

  override fun onCvvLeft() = Unit

  override fun updateCvvLength(length: Int) = Unit

  override fun updateCardNumberLength(length: Int) = Unit

  override fun updateExpirationLength(length: Int) = Unit

  /** The American Express CVV is printed on the front. */
  override fun isCvvOnFront() = state.brand == Card.Brand.AMERICAN_EXPRESS

  override fun showCardBack() {
    onFront = false
    // INVISIBLE rather than GONE, so the layout does not shift when the card turns over.
    cardDigits.visibility = INVISIBLE
    refreshViews()
  }

  override fun showCardFront() {
    onFront = true
    cardDigits.visibility = VISIBLE
    refreshViews()
  }

  override fun setNewCardAssetsWith(brand: Card.Brand) {
    // For example, AMERICAN_EXPRESS looks for sqip_card_american_express_front and
    // sqip_card_american_express_back. Locale.US lowercases the same way under any device locale.
    val name = "sqip_card_" + brand.name.lowercase(Locale.US)
    // A missing drawable gives id 0, and setImageResource(0) then shows no picture.
    front = resources.getIdentifier(name + "_front", "drawable", context.packageName)
    back = resources.getIdentifier(name + "_back", "drawable", context.packageName)
  }

  /**
   * oldBrand is not used; the views are redrawn from the current front and back ids.
   */
  override fun refreshCard(oldBrand: Card.Brand) = refreshViews()

  override fun updateBrand(brand: Card.Brand) {
    // Only the description changes here; the art comes from setNewCardAssetsWith.
    cardImage.contentDescription = brand.name
  }

  override fun refreshViews() {
    cardImage.setImageResource(if (onFront) front else back)
  }
}
