package app.prinolin;

import com.privador.android.sdk.l_2;

/**
 * Forwards SDK initialization callbacks to the app-level InitCallback.
 */
public final class InitCallbackAdapter implements l_2 {
    final InitCallback initCallback;

    InitCallbackAdapter(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void a(Exception error) {
        this.initCallback.onError(error);
    }

    @Override
    public void onSuccess() {
        this.initCallback.onSuccess();
    }
}
