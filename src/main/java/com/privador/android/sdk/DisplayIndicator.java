/*
 * Maps the display indicator's wire values "Y" and "N" to DISPLAY and DO_NOT_DISPLAY through
 * getValue.
 */
package com.privador.android.sdk;

enum DisplayIndicator implements ValueProvider {

    DISPLAY("Y"),
    DO_NOT_DISPLAY("N");

    private final String value;

    DisplayIndicator(final String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
