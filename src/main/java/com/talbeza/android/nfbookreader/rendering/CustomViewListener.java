package com.talbeza.android.nfbookreader.rendering;

import android.view.View;

import com.talbeza.android.nflifebrowser.webkit.WebChromeClient;

import java.util.EventListener;

/**
 * Told when the content shows a view of its own full screen (a video) and when it hides it.
 */
public interface CustomViewListener extends EventListener {
    void onShowCustomView(CustomViewContainer container);

    void onHideCustomView();

    /**
     * The view the content shows, with the callback that hides it.
     */
    final class CustomViewContainer {
        public final View view;
        public final WebChromeClient.CustomViewCallback callback;

        public CustomViewContainer(View view, WebChromeClient.CustomViewCallback callback) {
            this.view = view;
            this.callback = callback;
        }
    }
}
