/*
 * Shows a challenge page. onCreateView binds and styles the views through the base fragment, then
 * loads the decoded ACS HTML from challengeModel into a WebView whose client depends on the
 * platform level. onStop swaps in the decoded refresh HTML when the model holds one.
 */
package com.privador.android.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Fragment with HTML challenge.
 */
public class ChallengeFragment extends ThreeDsBaseFragment {

    private final Logger logger = new Logger(ChallengeFragment.class);

    protected WebView webView;

    /** Takes the query of the page's request to https://prinolin/challenge. */
    interface QueryListener {
        void onQuery(String query);
    }

    QueryListener queryListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LayoutIds.fragment_three_ds_html, container, false);

        bindViews(rootView);
        applyUiCustomization();

        String viewContent = challengeModel.getAcsHtmlDecoded();
        webView = rootView.findViewById(ResourceIds.webview);
        // Levels up to 20 get the base client. From level 21 on, the subclass is used, because its
        // request callbacks take a WebResourceRequest, a type that only exists from level 21.
        if (android.os.Build.VERSION.SDK_INT <= 20) {
            logger.info("Is used KitKatWebViewClient");
            webView.setWebViewClient(new ChallengeWebViewClient(this));
        } else {
            logger.info("Is used DefaultWebViewClient");
            webView.setWebViewClient(new DefaultChallengeWebViewClient(this));
        }
        // A null base URL loads the decoded markup as inline data. Its relative links then have no
        // origin to resolve against.
        webView.loadDataWithBaseURL(null, viewContent, "text/html", "utf-8", null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The refresh markup replaces the page once the fragment stops, so the WebView holds that
        // content if the fragment is shown again. webView is only assigned in onCreateView, so
        // that must run first.
        String acsHtmlRefresh = challengeModel.getAcsHtmlRefreshDecoded();
        if (acsHtmlRefresh != null) {
            webView.loadDataWithBaseURL(null, acsHtmlRefresh, "text/html", "utf-8", null);
        }
    }

}
