package com.privador.android.sdk;

import android.util.Log;

/**
 * The SDK's log, written to the Android log under the simple name of the class that logs.
 */
final class Logger {

    private final String tag;

    Logger(Class<?> owner) {
        // Anonymous classes have an empty simple name and so log under an empty tag.
        this.tag = owner.getSimpleName();
    }

    /**
     * trace writes at Android's verbose level.
     */
    void trace(String message) {
        Log.v(tag, message);
    }

    void debug(String message) {
        Log.d(tag, message);
    }

    void info(String message) {
        Log.i(tag, message);
    }

    void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }

    void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
