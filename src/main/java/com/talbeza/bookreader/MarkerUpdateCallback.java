/*
 * Applies the outcome of a batch URI conversion to the page view's highlights. Each highlight
 * whose response carries a converted URI is rebuilt with that URI, keeping its path, text and
 * color. The rebuilt set is turned into markers on the rendering view, and highlights that did not
 * convert are left out.
 */
package com.talbeza.bookreader;

import java.util.ArrayList;
import java.util.Arrays;

public final class MarkerUpdateCallback implements UriConverter.Callback {
    public final BookPageView view;
    public final UriConverter.RequestData[]requests;
    public final TextHighlight[]highlights;

    public MarkerUpdateCallback(BookPageView view, UriConverter.RequestData[] requests, TextHighlight[] highlights) {
        this.view = view;
        this.requests = requests;
        this.highlights = highlights;
    }

    @Override
    public final void onResult(UriConverter.ResponseData[] responses) {
        // Nothing is applied when there is no rendering view or the response array is null.
        if (view.marsView != null && responses != null) {
            int count = 0;
            for (UriConverter.ResponseData response : responses) {
                if (response.convertedUri != null) {
                    ++count;
                }
            }
            // When no response converted, setMarkers is not called, so the rendering view's
            // markers are not touched.
            if (count != 0) {
                TextHighlight[] arranged = new TextHighlight[count];
                // responses and highlights are read at the same index as requests, so both must be
                // at least requests.length long. Example: for three requests whose second response
                // is null, the result is a two-entry array holding the first and third highlights,
                // in that order.
                for (int i = 0, index = 0; i < requests.length; i++) {
                    String convertedUri = responses[i].convertedUri;
                    if (convertedUri != null) {
                        TextHighlight original = highlights[i];
                        arranged[index++] = new TextHighlight(original.documentPath, convertedUri, original.text,
                                original.color);
                    }
                }
                ArrayList markers = BookPageView.toMarkers(Arrays.asList(arranged));
                view.marsView.setMarkers(markers);
            } else {
                int logLevel = BookPageView.logLevel;
            }
        } else {
            int logLevel = BookPageView.logLevel;
        }
    }
}
