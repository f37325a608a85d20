package app.prinolin;

import com.privador.android.sdk.ChallengeCallback;

/**
 * Forwards SDK initialization callbacks to the app-level InitCallback.
 */
public final class InitCallbackAdapter implements ChallengeCallback {
    final InitCallback initCallback;

    InitCallbackAdapter(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onError(Exception error) {
        this.initCallback.onError(error);
    }

    @Override
    public void onSuccess() {
        this.initCallback.onSuccess();
    }
}
