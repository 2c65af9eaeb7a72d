package com.talbeza.bookreader;

/** Listener for scrolling of the page view. */
public interface ScrollListener {
}
