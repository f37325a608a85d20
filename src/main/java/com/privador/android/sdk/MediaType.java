package com.privador.android.sdk;

import java.util.Locale;

/**
 * Type and subtype of a Content-Type header such as "application/jose; charset=UTF-8", in lower
 * case; parameters are dropped.
 */
final class MediaType {

    private final String type;
    private final String subtype;

    private MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Gives null for a null header or one that is not "type/subtype".
     */
    static MediaType parse(String header) {
        if (header == null) {
            return null;
        }
        // Example: "Text/HTML ; charset=UTF-8" gives type "text" and subtype "html".
        String[] parts = header.split(";", 2)[0].trim().toLowerCase(Locale.ROOT).split("/");
        // Extra slashes, as in "a/b/c", or an empty side, as in "/html", give null.
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            return null;
        }
        // Spaces around the slash, as in "text / html", are trimmed.
        return new MediaType(parts[0].trim(), parts[1].trim());
    }

    String getType() {
        return type;
    }

    String getSubtype() {
        return subtype;
    }
}
