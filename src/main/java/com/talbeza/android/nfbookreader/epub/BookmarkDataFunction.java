/*
 * Turns a JSON bookmark string into a WebView.BookmarkData from its integer "nodeIndex" and
 * "offset" fields, passing null as the third argument. Null input, malformed JSON, or a field that
 * getInt cannot read all yield null instead of an exception.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.guava.base.Function;

import org.json.JSONException;
import org.json.JSONObject;

class BookmarkDataFunction implements Function {
    @SuppressWarnings("unused")
    private final JavaScriptInjector injector;

    /* package */ BookmarkDataFunction(JavaScriptInjector injector) {
        this.injector = injector;
    }

    @Override
    public Object apply(Object object) {
        // Null passes the cast and comes back as null, but any non-String input throws
        // ClassCastException here.
        return parseBookmark((String) object);
    }

     private static WebView.BookmarkData parseBookmark(String txtBookmark) {
        if ( txtBookmark != null ) {
            try {
                JSONObject o = new JSONObject ( txtBookmark );
                WebView.BookmarkData data = new WebView.BookmarkData( o.getInt( "nodeIndex" ), o.getInt( "offset" ), null );
                return data;
            } catch ( JSONException e ) {
                // not a valid bookmark
            }
        }
        // a json error or the bookmark was not found
        return null;
    }
}
