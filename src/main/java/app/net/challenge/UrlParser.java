package app.net.challenge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlParser {
    private static final Pattern pattern;
    private String origin;
    private String protocol;
    private String hostName;
    private String pathName;

    static {
        new Defaults();
        // Capturing group numbers must line up with UrlPart ordinals, so adding or removing a
        // group here shifts every part the constructor reads.
        pattern = Pattern.compile("^(((([^:/#?]+:)?(?:(//)((?:(([^:@/#?]+)(?::([^:@/#?]+))?)@)?(([^:/#?\\]\\[]+|\\[[^/\\]@#?]+])(?::([0-9]+))?))?)?)?((/?(?:[^/?#]+/+)*)([^?#]*)))?(\\?[^#]+)?)(#.*)?");
    }

    public UrlParser(String urlToParse) {
        Matcher matcher = pattern.matcher(urlToParse);
        if (matcher.matches()) {
            // group numbers follow the order of UrlPart
            matcher.group(UrlPart.HREF.ordinal());
            matcher.group(UrlPart.WITHOUT_HASH.ordinal());
            matcher.group(UrlPart.URL.ordinal());
            origin = matcher.group(UrlPart.ORIGIN.ordinal());
            protocol = matcher.group(UrlPart.PROTOCOL.ordinal());
            matcher.group(UrlPart.PROTOCOL_SEPARATOR.ordinal());
            matcher.group(UrlPart.CRED_HOST.ordinal());
            matcher.group(UrlPart.CRED.ordinal());
            matcher.group(UrlPart.USER.ordinal());
            matcher.group(UrlPart.PASS.ordinal());
            matcher.group(UrlPart.HOST.ordinal());
            hostName = matcher.group(UrlPart.HOST_NAME.ordinal());
            matcher.group(UrlPart.PORT.ordinal());
            pathName = matcher.group(UrlPart.PATH_NAME.ordinal());
            matcher.group(UrlPart.SEGMENT1.ordinal());
            matcher.group(UrlPart.SEGMENT2.ordinal());
            matcher.group(UrlPart.SEARCH.ordinal());
            matcher.group(UrlPart.HASH.ordinal());
        }
    }

    public final String getOrigin() {
        return origin;
    }

    public final String getPathName() {
        return pathName;
    }

    /**
     * True when either the host name or the protocol is non-empty.
     */
    public final boolean hasHostOrProtocol() {
        CharSequence host = this.hostName;
        if (host == null || host.length() == 0) {
            CharSequence scheme = protocol;
            if (scheme == null || scheme.length() == 0) {
                return false;
            }
        }
        return true;
    }

    public enum UrlPart {
        HREF,
        WITHOUT_HASH,
        URL,
        ORIGIN,
        PROTOCOL,
        PROTOCOL_SEPARATOR,
        CRED_HOST,
        CRED,
        USER,
        PASS,
        HOST,
        HOST_NAME,
        PORT,
        PATH_NAME,
        SEGMENT1,
        SEGMENT2,
        SEARCH,
        HASH
    }

    public static final class Defaults {
        private Defaults() {
            super();
        }
    }
}
