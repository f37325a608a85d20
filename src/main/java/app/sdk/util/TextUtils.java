/*
 * Null-tolerant helpers that turn objects and CharSequences into Strings and compare or test them
 * by content.
 */
package app.sdk.util;

public class TextUtils {

    /**
     * A String or null is returned as is; any other sequence is copied char by char into a new
     * String.
     */
    public static String asString(CharSequence cs) {
        if (cs instanceof String || cs == null) {
            return (String) cs;
        }
        int ll = cs.length();
        StringBuilder sb = new StringBuilder(ll);
        for (int i = 0; i < ll; ++i) {
            sb.append(cs.charAt(i));
        }
        return sb.toString();
    }

    public static String toText(Object o) {
        CharSequence cs = asCharSequence(o);

        return cs == null ? null : cs.toString();
    }

    /**
     * Two nulls are equal, one null is not; Strings use equals, other sequences are compared char
     * by char from the end after a length check.
     */
    public static boolean equalsContent(CharSequence cs1, CharSequence cs2) {
        if ((cs1 == null) != (cs2 == null)) {
            return false;
        } else if (cs1 == null) {
            return true;
        } else if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        } else if (cs1.length() != cs2.length()) {
            return false;
        } else {
            for (int i = cs1.length() - 1; i >= 0; --i) {
                if (cs1.charAt(i) != cs2.charAt(i)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static CharSequence asCharSequence(Object o) {
        return o == null ? null :
                o instanceof CharSequence ? (CharSequence) o :
                        o.toString();
    }

    /**
     * Only null and length zero count; whitespace such as " " is not empty.
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
