/*
 * Takes the first converted URI from a conversion result and jumps the page view to it as a
 * fragment; for example, href "a.xhtml" becomes the Uri "#a.xhtml".
 */
package com.talbeza.bookreader;

import android.net.Uri;

public final class UriResultCallback implements UriConverter.Callback, ResultCallback {

    public final Object target;

    public UriResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(UriConverter.ResponseData[] responses) {
        // Only the first response is read, and a null array passes null on.
        String converted = responses != null? responses[0].convertedUri : null;
        ((UriResultCallback)target).accept(converted);
    }

    @Override
    public void accept(Object object) {
        String href = (String)object;
        BookPageView bookPageView = (BookPageView) this.target;
        // The jump is skipped when the page view has no rendering view or no href arrived.
        if (bookPageView.marsView != null && href != null) {
            Uri spineUri = Uri.parse("#" + href);
            bookPageView.jumpToUri(spineUri);
        } else {
            int logLevel = BookPageView.logLevel;
        }
    }
}
