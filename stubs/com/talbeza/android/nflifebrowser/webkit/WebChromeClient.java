/* Stand-in for the reader's own browser engine (nflifebrowser, a native WebKit build that is not
 * available here). Only what the reader calls. */
package com.talbeza.android.nflifebrowser.webkit;

import android.graphics.Bitmap;
import android.view.View;

/** Receives the page's script dialogs, selection changes and full-screen views. */
public class WebChromeClient {
    /** Hides a view the page showed full screen. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onSelectionStart(WebView view) {
    }

    public void onSelectionMove(WebView view) {
    }

    public void onSelectionDone(WebView view) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }
}
