/* Stand-in for the reader's own browser engine (nflifebrowser, a native WebKit build that is not
 * available here). Only what the reader calls. */
package com.talbeza.android.nflifebrowser.webkit;

/** Told about the page's loading. */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedLoadError(WebView view, String url, String pageUrl) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
