/*
 * Checked exception that only wraps another exception as its cause.
 */
package com.privador.android.sdk;

class SdkWrappedException extends Exception {
    SdkWrappedException(Exception cause) {
        super(cause);
    }
}
