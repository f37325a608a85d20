package com.privador.android.sdk;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The HTML screen's WebView client: a page's request to https://prinolin/challenge hands its query
 * to the fragment, and nothing else is loaded (String overloads; DefaultChallengeWebViewClient adds
 * the WebResourceRequest ones).
 */
class ChallengeWebViewClient extends InterceptingWebViewClient {

    ChallengeWebViewClient(ChallengeFragment fragment) {
        super(fragment, new Logger(ChallengeWebViewClient.class));
    }

    /**
     * A challenge URL is handed to the fragment; every request, challenge or not, then also goes
     * to interceptUrl, whose response answers it.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.startsWith("https://prinolin/challenge")) {
            openUrl(url);
        }
        return interceptUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://prinolin/challenge")) {
            openUrl(url);
        }
        // True for every URL, so the WebView itself never navigates away from the screen's page.
        return true;
    }
}
