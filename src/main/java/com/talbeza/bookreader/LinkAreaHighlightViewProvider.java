package com.talbeza.bookreader;

/**
 * Interface for a class that provides views for highlighting {@link LinkHighlightArea}s.
 */
public interface LinkAreaHighlightViewProvider {
}
