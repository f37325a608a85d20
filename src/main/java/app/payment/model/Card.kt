package app.payment.model

/** A card a nonce stands for: brand, last digits, expiry, billing postal code, how it was entered and its type. */
data class Card(
    val brand: Brand,
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val postalCode: String?,
    val entryMethod: EntryMethod,
    val inputType: InputType
) {
    enum class Brand { VISA, MASTER_CARD, AMERICAN_EXPRESS, DISCOVER, DISCOVER_DINERS, JCB, UNION_PAY, OTHER_BRAND }

    enum class EntryMethod { KEYED, GOOGLE_PAY }

    enum class InputType { CREDIT, DEBIT, PREPAID, UNKNOWN }
}
