/*
 * Checked exception carrying a fixed counter-mismatch message.
 */
package com.privador.android.sdk;

class SdkCounterMismatchException extends Exception {

    SdkCounterMismatchException() {
        super("SDKCounterAtoS and ACSCounterAtoS do not match!");
    }

}
