/*
 * Maps each authentication outcome to the string getValue returns: one-letter codes for the first
 * five constants and for PROOF ("A"), and lower-case words for the cancel, error and timeout
 * outcomes.
 */
package com.privador.android.sdk;

enum AuthenticationStatus implements ValueProvider {

    AUTHENTICATED("Y"),
    NOT_AUTHENTICATED("N"),
    NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM("U"),
    CHALLENGE_REQUESTED("C"),
    REJECTED("R"),

    CANCELLED("cancelled"),
    PROTOCOL_ERROR("protocol_error"),
    RUNTIME_ERROR("runtime_error"),
    TIMEOUT("timeout"),
    PROOF("A");

    private final String value;

    AuthenticationStatus(final String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
