package com.privador.android.sdk;

/**
 * The messages the SDK exchanges with the ACS, by their messageType value.
 */
enum MessageType implements ValueProvider {
    C_REQ("CReq"),
    C_RES("CRes"),
    ERROR("Erro");

    private final String value;

    MessageType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
