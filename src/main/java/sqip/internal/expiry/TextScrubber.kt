package sqip.internal.expiry

/**
 * Turns a proposed edit of a field into the text the field should show, given its current text.
 */
interface TextScrubber {
    fun scrub(current: String, proposed: String): String
}
