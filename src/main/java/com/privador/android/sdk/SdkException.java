/*
 * Checked exception for SDK failures, with or without a wrapped cause.
 */
package com.privador.android.sdk;

class SdkException extends Exception {
    SdkException() {}

    SdkException(Exception cause) {
        super(cause);
    }
}
