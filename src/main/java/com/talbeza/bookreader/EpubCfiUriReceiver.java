/*
 * Turns a bookmark string into a fragment-only Uri and always calls the callback exactly once. For
 * example, "epubcfi(/6/4)" becomes "#epubcfi(/6/4)", while null or any other string yields null.
 */
package com.talbeza.bookreader;

import android.net.Uri;

import jp.welvimex.android.mars.core.BookmarkReceiver;

/**
 * epubcfi形式のしおりを「#」付きのUriに変換してコールバックに渡すクラスです。
 */

public final class EpubCfiUriReceiver implements BookmarkReceiver {
    public final ResultCallback callback;

    public EpubCfiUriReceiver(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onBookmark(Object bookmark) {
        Uri uri = null;
        // A bookmark that is not a String throws ClassCastException before the callback is
        // reached.
        String cfi = (String) bookmark;
        int logLevel = BookPageView.logLevel;
        if (cfi != null && cfi.startsWith("epubcfi")) {
            cfi = "#" + cfi;
            uri = Uri.parse(cfi);
        }
        callback.accept(uri);
    }
}
