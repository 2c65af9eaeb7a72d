/*
 * Parses a JSON position string into an android.graphics.Point from its integer "left" and "top"
 * fields. It returns null for null input, malformed JSON, or a field that getInt cannot read.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Point;

import com.talbeza.guava.base.Function;

import org.json.JSONException;
import org.json.JSONObject;

class PointFunction implements Function {
    @SuppressWarnings("unused")
    private final JavaScriptInjector injector;

    /* package */ PointFunction(JavaScriptInjector injector) {
        this.injector = injector;
    }

    @Override
    public Object apply(Object object) {
        // Null passes the cast and yields null, but any non-String input throws
        // ClassCastException.
        return parsePoint((String) object);
    }

    private static Point parsePoint( String string ) {
        if ( string != null ) {
            try {
                JSONObject o = new JSONObject ( string );
                Point position = new Point( o.getInt( "left" ), o.getInt( "top" ) );
                return position;
            } catch ( JSONException e ) {
                // not a valid position
            }
        }
        // a json error or the position was not found
        return null;
    }
}
