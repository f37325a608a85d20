package com.privador.android.sdk;

/**
 * Told how the SDK's initialization ended: onSuccess, or onError with the cause.
 */
public interface InitListener {

    void onSuccess();

    /**
     * Called instead of onSuccess; error is the cause of the failure.
     */
    void onError(Exception error);
}
