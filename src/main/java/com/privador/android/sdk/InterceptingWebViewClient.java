/*
 * Base WebView client for the challenge fragment. openUrl does not load the URL; it hands the
 * URL's query string to the fragment's query listener on the UI thread through UrlLoadRunnable.
 * interceptUrl logs a URL and answers with an empty HTML response.
 */
package com.privador.android.sdk;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

abstract class InterceptingWebViewClient extends WebViewClient {

    protected final Logger logger;

    ChallengeFragment fragment;

    InterceptingWebViewClient(ChallengeFragment fragment, Logger logger) {
        this.fragment = fragment;
        this.logger = logger;
    }

    void openUrl(String url) {
        Uri uri = Uri.parse(url);
        fragment.getActivity().runOnUiThread(new UrlLoadRunnable(this, uri));
    }

    WebResourceResponse interceptUrl(String url) {
        logger.info("*************SKIPPED INTERCEPTED URL****************");
        logger.info(url);
        return new WebResourceResponse("text/html", "utf-8", null);
    }

}
