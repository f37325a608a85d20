package sqip.internal.expiry

import sqip.internal.CardNumberUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Per-character validation of expiry date entries.
 *
 * @param calendar - current date when the object was created
 */
internal class ExpiryDateValidator(calendar: Calendar) : TextValidator {

    /**
     * The smallest valid date is the first day of the current month; anything before it is rejected
     */
    private val beginningOfTheMonth: Calendar

    /**
     * The largest valid date for the field is 50 years from the current date
     */
    private val fiftyYearsFromNow: Calendar

    private val monthYearFormat = SimpleDateFormat("MMyyyy", Locale.US)

    init {
        // Truncating to midnight on day 1 lets any day in the current month compare as not
        // expired.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // The passed Calendar is kept and mutated, not copied.
        beginningOfTheMonth = calendar
        fiftyYearsFromNow = beginningOfTheMonth.clone() as Calendar
        fiftyYearsFromNow.add(Calendar.YEAR, 50)
    }

    /**
     * validate the first of the final 2 digits of the year of a date
     *
     * @param c the character to be validated
     * @return true if value is a valid year digit
     */
    private fun isValidYearDigit(c: Char): Boolean {

        val digit = c - '0'
        val year = beginningOfTheMonth[Calendar.YEAR]
        // Tens digit of the current year; in 2024 that is 2, so the year's first digit may be
        // 2..7.
        val minDigit = (year % 100 - year % 10) / 10
        val maxDigit = minDigit + 5

        return digit in minDigit..maxDigit
    }

    /**
     * validate that a given date String value is within the range from
     * current date to 50 years in the future
     *
     * @param s the String to be validated
     * @return true if value falls within the range specified
     */
    private fun isValidYear(s: String): Boolean {

        return try {
            val parsed = s.substring(2..3).toInt()
            val year = beginningOfTheMonth[Calendar.YEAR]
            // Two-digit years are placed in the current century, so "99" in 2024 means 2099 and
            // fails the 50-year limit.
            val firstTwoYr = year - year % 100
            val date = firstTwoYr + parsed
            val formattedDate = monthYearFormat.parse(s.substring(0..1) + date.toString())
            // Parsing "MMyyyy" yields the first of that month, so the current month passes the
            // lower bound.
            return formattedDate.time >= beginningOfTheMonth.time.time && formattedDate.time <= fiftyYearsFromNow.time.time

        } catch (e: ParseException) {
            false
        }
    }

    /**
     * validate a given date String to be a month in MM format
     *
     * @param dateText the String to be validated
     * @return true if the passed value is in MM format
     */
    private fun isValidMonth(dateText: String): Boolean {
        // Accepts "0", "1", 01-09 and 10-12; a one-digit entry is judged only by its first digit.
        when (dateText[0]) {
            '0' -> if (dateText.length != 1 && dateText[1] == '0') {
                return false // not valid month
            }
            '1' -> if (dateText.length != 1 && dateText[1] - '0' !in 0..2) {
                return false
            }
            else -> return false
        }
        return true
    }

    /**
     * validates a String thought to contain a date
     *
     * @param text the String to be validated
     * @return value whether the passed in value is valid or Invalid
     */
    override fun isValid(text: String): Boolean {
        val proposed = CardNumberUtils.digitsOnly(text)
        val length = proposed.length
        // Empty input is valid so a cleared field is not flagged.
        if (length == 0) return true
        if (length in 1..2) {
            // validating month digits
            return isValidMonth(proposed)
        }

        val isValidScrubbedDate = when (proposed.length) {
            3 -> {
                isValidMonth(proposed.substring(0..1)) && isValidYearDigit(proposed[2])
            }
            4 -> {
                // The year digit check gives early feedback at three digits; the full range check
                // needs all four.
                isValidMonth(proposed.substring(0..1)) && isValidYearDigit(proposed[2]) && isValidYear(proposed)
            }
            else -> {
                false
            }
        }
        return isValidScrubbedDate
    }

    override fun hasValidLength(text: String): Boolean {
        val proposed = CardNumberUtils.digitsOnly(text)
        return proposed.length == 4
    }
}
