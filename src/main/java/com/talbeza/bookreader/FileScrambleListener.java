/*
 * Declares an empty event listener type with no callbacks.
 */
package com.talbeza.bookreader;

import java.util.EventListener;

public interface FileScrambleListener extends EventListener {
}
