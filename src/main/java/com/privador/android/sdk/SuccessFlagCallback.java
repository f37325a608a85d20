package com.privador.android.sdk;

/** InitListener that proxies the call to another
 * callback but also sets "initialized" flag on ThreeDsSdkService on success.
 */
class SuccessFlagCallback implements InitListener {

    final InitListener callback;

    final ThreeDsSdkService flagHolder;

    SuccessFlagCallback(
        ThreeDsSdkService flagHolder,
        InitListener callback
    ) {
        this.flagHolder = flagHolder;
        this.callback = callback;
    }

    /**
     * Errors leave the flag untouched and are only passed on when a callback exists.
     */
    @Override
    public void onError(Exception error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * On success the shared flag is set even when no wrapped callback exists.
     */
    @Override
    public void onSuccess() {
        // The flag is set before the wrapped callback runs, so that callback already sees the
        // service as initialized.
        flagHolder.initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

}
