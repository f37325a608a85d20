package com.privador.android.sdk;

import android.net.Uri;

class UrlLoadRunnable implements Runnable {

    final InterceptingWebViewClient host;

    final Uri uri;

    UrlLoadRunnable(
        InterceptingWebViewClient host,
        Uri uri
    ) {
        this.host = host;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Passes on only the query part of the URI; it is null when the URL has no query.
        host.host.queryListener.onQuery(uri.getQuery());
    }

}
