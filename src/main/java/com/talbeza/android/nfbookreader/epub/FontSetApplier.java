/*
 * A Runnable queued on the rendering thread. It builds a WebView on the controller's context,
 * calls setCurrentFontSet on it with the stored font set, and does not keep the WebView.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nflifebrowser.webkit.WebView;

final class FontSetApplier implements Runnable {
    final RenderingController controller;
    final String fontSet;

    FontSetApplier(RenderingController controller, String fontSet) {
        super();
        this.controller = controller;
        this.fontSet = fontSet;
    }

    @Override
    public void run() {
        new WebView(this.controller.context).setCurrentFontSet(this.fontSet);
    }
}
