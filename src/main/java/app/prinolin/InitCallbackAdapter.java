/*
 * Adapts InitCallback to the SDK's listener type by forwarding each event unchanged. The
 * constructor is package-private, and ThreeDsService.initialize creates it.
 */
package app.prinolin;

import com.privador.android.sdk.InitListener;

public final class InitCallbackAdapter implements InitListener {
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
