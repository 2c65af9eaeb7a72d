package com.talbeza.bookreader;

/**
 * Listener for text selection changes; the page view accepts one but does not report to it.
 */
public interface SelectionListener {
}
