/*
 * Declares a public interface with no methods.
 */
package com.talbeza.bookreader;

public interface ContentMessageListener {
}
