/*
 * Relays the attribute fetcher's callback to the host service: an error goes to initFailed and a
 * result list goes to initSucceeded, each passed on unchanged.
 */
package com.privador.android.sdk;

import java.util.List;

class TaskCallbackAdapter implements AsyncAttributeFetcher.ResultCallback {
    final PrivaDorServiceImpl host;

    TaskCallbackAdapter(PrivaDorServiceImpl host) {
        this.host = host;
    }

    @Override
    public void onError(Exception reason) {
        host.initFailed(reason);
    }

    @Override
    public void onResults(List<ReflectedProperty> values) {
        host.initSucceeded(values);
    }
}
