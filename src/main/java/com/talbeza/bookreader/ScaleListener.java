package com.talbeza.bookreader;

/** Listener for scale changes of the page view. */
public interface ScaleListener {
}
