// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: the context of an HTML ad session.
package com.iab.omid.library.navercorp.adsession;

import android.webkit.WebView;

public final class AdSessionContext {

    private final Partner partner;
    private final WebView webView;

    private AdSessionContext(Partner partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
            String customReferenceData) {
        return new AdSessionContext(partner, webView);
    }
}
