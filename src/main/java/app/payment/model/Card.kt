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
    /**
     * The card's brand, with the number length and CVV length it takes and the leading digits
     * (single values or ranges) its numbers start with. OTHER_BRAND is any other card, or a number
     * too short to tell; the card entry form never takes its number as complete.
     */
    enum class Brand(val length: Int, private val cvvLength: Int, private vararg val prefixes: String) {
        VISA(16, 3, "4"),
        MASTER_CARD(16, 3, "51-55", "2221-2720"),
        AMERICAN_EXPRESS(15, 4, "34", "37"),
        DISCOVER(16, 3, "6011", "644-649", "65"),
        DISCOVER_DINERS(14, 3, "300-305", "36", "38-39"),
        JCB(16, 3, "3528-3589"),
        UNION_PAY(16, 3, "62"),
        OTHER_BRAND(16, 3);

        fun cvvLength() = cvvLength

        /**
         * OTHER_BRAND never has a valid length, whatever the digit count.
         */
        fun isValidLength(digitCount: Int) = this != OTHER_BRAND && digitCount == length

        /**
         * False once the digits show a fault: more digits than the brand takes, or a complete
         * number whose Luhn check digit is wrong. A number still being typed passes.
         */
        fun isValidNumber(digits: String): Boolean {
            // A shorter number passes as still being typed. A longer one fails, for example 17
            // digits for VISA.
            if (digits.length != length) return digits.length < length
            // Luhn: every digit at an odd index from the right is doubled, less 9 if above 9.
            // "4111111111111111" sums to 30, which is valid.
            val sum = digits.reversed().withIndex().sumOf { (i, c) ->
                val digit = (c - '0') * (1 + i % 2)
                if (digit > 9) digit - 9 else digit
            }
            return sum % 10 == 0
        }

        companion object {
            /** The brand whose leading digits the number starts with, or OTHER_BRAND. */
            @JvmStatic
            fun fromNumber(digits: String): Brand = values().firstOrNull { brand ->
                brand.prefixes.any { prefix ->
                    val range = prefix.split("-")
                    // Only as many leading digits as the range start has are compared. "2300..."
                    // takes "2300", inside 2221-2720, so MASTER_CARD.
                    val start = digits.take(range[0].length)
                    // Too few digits never match. The digits must be numeric, or toInt throws
                    // NumberFormatException.
                    start.length == range[0].length && start.toInt() in range[0].toInt()..range.last().toInt()
                }
            } ?: OTHER_BRAND
        }
    }

    enum class EntryMethod { KEYED, GOOGLE_PAY }

    enum class InputType { CREDIT, DEBIT, PREPAID, UNKNOWN }
}
