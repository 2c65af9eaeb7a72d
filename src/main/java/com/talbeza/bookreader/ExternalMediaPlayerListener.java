/*
 * Declares an empty listener interface with no callbacks.
 */
package com.talbeza.bookreader;

public interface ExternalMediaPlayerListener {
}
