/*
 * Reads device attributes off the calling thread: each fetch starts a new thread running
 * ResultDeliveryTask with this fetcher, a fresh AttributeManager and the callback. ResultDelivery
 * and ErrorDelivery are Runnables that hand the list or the exception to the callback, and
 * createHandler binds a Handler to a given Looper to post them on.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Reads the device attributes (AttributeManager) on a background thread and hands the result, or
 * the failure, to a callback on the main thread.
 */
final class AsyncAttributeFetcher {

    interface ResultCallback {

        void onError(Exception reason);

        void onResults(List<ReflectedProperty> values);
    }

    final Context context;

    AsyncAttributeFetcher(Context context) {
        this.context = context;
    }

    void fetch(ResultCallback callback) {
        // A new thread and AttributeManager per call, so concurrent fetches share only the
        // context.
        new Thread(new ResultDeliveryTask(this, new AttributeManager(context), callback),
                "AsyncDirectoryFetcher").start();
    }

    Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    static final class ResultDelivery implements Runnable {
        private final List<ReflectedProperty> result;
        private final ResultCallback callback;

        ResultDelivery(List<ReflectedProperty> result, ResultCallback callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This runs on whatever thread the Runnable is posted to.
            callback.onResults(result);
        }
    }

    static final class ErrorDelivery implements Runnable {
        private final Exception error;
        private final ResultCallback callback;

        ErrorDelivery(Exception error, ResultCallback callback) {
            this.error = error;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onError(error);
        }
    }
}
