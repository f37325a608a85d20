package com.privador.android.sdk;

/**
 * An enum constant with the value it has on the wire; StatusUtils.fromValue maps values back.
 */
interface ValueProvider {

    /**
     * The string sent and received, which can differ from the constant's name (CReq for C_REQ).
     */
    String getValue();
}
