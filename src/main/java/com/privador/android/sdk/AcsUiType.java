package com.privador.android.sdk;

/**
 * The kinds of challenge screen an ACS asks for, by their acsUiType value.
 */
enum AcsUiType implements ValueProvider {
    /**
     * The value is the two-digit text sent on the wire; the leading zero matters.
     */
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05");

    private final String value;

    AcsUiType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
