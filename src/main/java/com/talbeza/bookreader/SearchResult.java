package com.talbeza.bookreader;

/** The result handed to a pending search callback when the search ends or is replaced. */
public final class SearchResult {
}
