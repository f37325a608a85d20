package sqip.internal.expiry

import sqip.internal.CardNumberUtils

internal class ExpiryInputFormatter : TextScrubber {

    /**
     * Cleans up inputted expiry date text. This means adjustments like
     * * remove any non-digit characters
     * * add a "/" where one is expected
     * * prevent the inputted length from being too long
     *
     * Returns the cleaned up String
     */
    override fun scrub(current: String, proposed: String): String {

        // A single trailing character removed from the current text counts as a backspace; it
        // decides whether a slash deletion should also drop a digit.
        val isDelete = current.startsWith(proposed) && proposed.length == current.length - 1

        var text = CardNumberUtils.digitsOnly(proposed)

        if (text.isEmpty()) {
            return ""
        }

        if (text.length > 4) {
            text = text.substring(0, 4)
        }

        // Backspacing over the "/" would otherwise be undone by re-inserting it, so the digit
        // before it goes too, e.g. "12/" to "12" becomes "1".
        if (isDelete && !current.last().isDigit()) {
            text = text.substring(0, text.length - 1)
        }

        val sb = StringBuilder()
        for (c in text) {
            when {
                sb.isEmpty() -> {
                    // we know that the first digit must be 0 or 1
                    // since there are only 12 months
                    when (c) {
                        '0', '1' -> sb.append(c)
                        else -> {
                            // A leading digit 2-9 is padded to a month, so "5" becomes "05".
                            sb.append('0')
                            sb.append(c)
                        }
                    }
                }
                sb.length < 4 -> sb.append(c) // limit to 4 digits total
            }
        }
        // The slash appears once two digits exist, giving "MM/" or "MM/YY".
        if (sb.length >= 2) {
            sb.insert(2, '/')
        }

        return sb.toString()
    }
}
