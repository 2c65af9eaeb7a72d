/* Stand-in for the reader's own browser engine (nflifebrowser, a native WebKit build that is not
 * available here). Only what the reader calls. */
package com.talbeza.android.nflifebrowser.webkit;

/** The page settings; the stand-in keeps none of them. */
public class WebSettings {
    public enum LayoutAlgorithm {
        NORMAL
    }

    public void setJavaScriptEnabled(boolean enabled) {
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
    }

    public void setUseWideViewPort(boolean use) {
    }

    public void setUseFixedViewport(boolean use) {
    }

    public void setSupportMultipleWindows(boolean support) {
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
    }

    public void setLoadsImagesAutomatically(boolean flag) {
    }

    public void setBlockNetworkImage(boolean flag) {
    }

    public void setSupportZoom(boolean support) {
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void setPageWidth(int width) {
    }

    public void setPageHeight(int height) {
    }

    public void setTextZoom(int textZoom) {
    }

    public void setStandardFontFamily(String font) {
    }

    public void setForceInitialFontFamily(boolean force) {
    }

    public void setShouldTrackVisitedLinks(boolean track) {
    }

    public void setUserStyleSheetLocation(String location) {
    }
}
