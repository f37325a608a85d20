/*
 * Static string helpers for null-to-empty conversion, emptiness tests, Base64 decoding to UTF-8
 * text and lower-case hex encoding.
 */
package com.privador.android.sdk;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

final class StringUtils {
    static {
        new NullSafeStringComparator();
    }

    static String nullToEmpty(final String str) {
        return str == null ? "" : str;
    }

    static String decodeBase64(final String encodedStr, final int flags) {
        // Null input is rejected with IllegalArgumentException before any decoding.
        if (encodedStr == null)
            throw new IllegalArgumentException("encodedStr should not be null");

        byte[] decodedBytes = Base64.decode(encodedStr, flags);

        try {
            return new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException usee) {
            throw new RuntimeException(usee);
        }
    }

    static String toHex(byte[] ba) {
        final int ba_len = ba.length;

        StringBuilder sb = new StringBuilder(ba_len * 2);

        for (int i = 0; i < ba_len; i++) {
            // Masking with 0xF drops the sign extension, so byte -1 (0xFF) gives f and f,
            // producing "ff"; 0x0A gives "0a" with its leading zero kept.
            int h4le = (ba[i] >> 4) & 0xF;
            int h4ri = ba[i] & 0xF;
            sb.append(Integer.toHexString(h4le));
            sb.append(Integer.toHexString(h4ri));
        }

        return sb.toString();
    }

    static String decodeUrlSafeBase64(final String encodedStr) {
        // URL_SAFE selects the alphabet with - and _ in place of + and /.
        return decodeBase64(encodedStr, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    static boolean isNotEmpty(final String str) {
        return !isEmpty(str);
    }

    /**
     * True for null and for a zero-length string.
     */
    static boolean isEmpty(final String str) {
        return TextUtils.isEmpty(str);
    }
}
