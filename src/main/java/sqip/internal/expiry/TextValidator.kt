package sqip.internal.expiry

/**
 * Checks field text; isValid may accept partial input, while hasValidLength says whether entry is
 * complete.
 */
interface TextValidator {
    fun isValid(text: String): Boolean
    fun hasValidLength(text: String): Boolean
}
