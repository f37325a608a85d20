/*
 * Creates one Logger when the class is first initialized; the instance is not kept.
 */
package com.privador.android.sdk;

final class LoggerHolder {

    static {
        new Logger(LoggerHolder.class);
    }

}
