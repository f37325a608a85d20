/*
 * Runs on the UI thread for InterceptingWebViewClient.openUrl and passes the URI's query, or null
 * when it has none, to the fragment's query listener.
 */
package com.privador.android.sdk;

import android.net.Uri;

class UrlLoadRunnable implements Runnable {

    final InterceptingWebViewClient client;

    final Uri uri;

    UrlLoadRunnable(
        InterceptingWebViewClient client,
        Uri uri
    ) {
        this.client = client;
        this.uri = uri;
    }

    @Override
    public void run() {
        client.fragment.queryListener.onQuery(uri.getQuery());
    }

}
