/*
 * Handles WebView requests on level 21 and above. A request whose URL starts with the challenge
 * prefix is handed to the base client's openUrl. shouldInterceptRequest still returns whatever the
 * base client's interceptUrl gives for every request. shouldOverrideUrlLoading returns true for
 * every navigation, so the WebView itself never leaves the page, and it logs any URL outside the
 * challenge prefix.
 */
package com.privador.android.sdk;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

final class DefaultChallengeWebViewClient extends ChallengeWebViewClient {

    DefaultChallengeWebViewClient(final ChallengeFragment fragment) {
        super(fragment);
    }

    /**
     * Working on "Android Lolipop"
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        // A challenge URL goes to openUrl and then to interceptUrl, so both handle the same
        // request.
        if (url.startsWith("https://prinolin/challenge")) {
            openUrl(url);
        }
        return interceptUrl(request.getUrl().toString());
    }

    /**
     * Working on "Android Lolipop"
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("https://prinolin/challenge")) {
            openUrl(url);
        } else {
            logger.info("*************SKIPPED LOADING URL****************");
            logger.info(url);
        }
        // Returning true for every URL means the WebView never navigates on its own; only
        // challenge URLs are acted on.
        return true;
    }

}
