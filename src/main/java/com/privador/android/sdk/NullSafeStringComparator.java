/*
 * Orders strings by their natural order with null treated as an empty string, so null ties with ""
 * and sorts before any non-empty string; non-string arguments fail the cast in compare.
 */
package com.privador.android.sdk;

import java.util.Comparator;

final class NullSafeStringComparator implements Comparator {

    public int compareStrings(String a, String b) {
        return StringUtils.nullToEmpty(a).compareTo(StringUtils.nullToEmpty(b));
    }

    @Override
    public int compare(Object first, Object second) {
        return compareStrings((String) first, (String) second);
    }
}
