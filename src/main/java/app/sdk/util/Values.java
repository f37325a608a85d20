/*
 * Static helpers for combined hashing, lenient casting with number conversion, and the emptiness
 * tests JsonMapper uses to drop values.
 */
package app.sdk.util;

import java.util.List;
import java.util.Map;

public class Values {

    /**
     * Each value adds 31 times the running total plus its hash, so a null multiplies the total by
     * 32. Example: ("a", null) gives 97, then 97 + 31*97 = 3104.
     */
    public static int hash(Object... values) {
        int result = 0;
        for (Object v : values) {
            if (v == null) {
                result += 31 * result;
            } else {
                result += 31 * result + v.hashCode();
            }
        }
        return result;
    }

    /**
     * Returns obj when it already fits clazz; a Number aimed at Integer, Float, Double or Long is
     * converted, so cast(Integer.class, 2.9) gives 2; any other mismatch gives null.
     */
    public static <T> T cast(Class<T> clazz, Object obj) {
        Object result = null;

        if (obj != null) {
            if (clazz.isAssignableFrom(obj.getClass())) {
                result = obj;
            } else if (obj instanceof Number) {
                if (clazz == Integer.class) {
                    result = ((Number) obj).intValue();
                } else if (clazz == Float.class) {
                    result = ((Number) obj).floatValue();
                } else if (clazz == Double.class) {
                    result = ((Number) obj).doubleValue();
                } else if (clazz == Long.class) {
                    result = ((Number) obj).longValue();
                }
            }
        }

        return (T) result;
    }

    /**
     * Empty means null, zero-length text, an empty List or Map, or a ValidatableNode whose
     * isEmpty() is true.
     */
    public static boolean isEmpty(Object value) {
        return isNullOrBlank(value) || isEmptyList(value) || isEmptyMap(value) || isEmptyObject(value);
    }

    private static boolean isNullOrBlank(Object value) {
        return value == null || (value instanceof CharSequence && TextUtils.isEmpty((CharSequence) value));
    }

    private static boolean isEmptyObject(Object value) {
        return value == null || (value instanceof ValidatableNode && ((ValidatableNode) value).isEmpty());
    }

    private static boolean isEmptyList(Object value) {
        return value == null || (value instanceof List && ((List<?>) value).isEmpty());
    }

    private static boolean isEmptyMap(Object value) {
        return value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    /**
     * Only null and zero-length text become null; an empty list or map is returned unchanged,
     * unlike isEmpty.
     */
    public static <T> T nullIfEmpty(T value) {
        return isNullOrBlank(value) ? null : value;
    }
}
