/*
 * Carries the text to find, the index the search starts from and the SearchManager options, all as
 * final fields of one object.
 */
package com.talbeza.android.nfbookreader;

import java.util.Set;

/**
 * Arguments of one search request.
 */
public final class SearchParameter {
    public final String text;
    public final int startIndex;
    public final Set<SearchManager.Option> options;

    public SearchParameter(String text, int startIndex, Set<SearchManager.Option> options) {
        this.text = text;
        this.startIndex = startIndex;
        this.options = options;
    }
}
