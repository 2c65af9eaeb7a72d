/*
 * Listener interface extending EventListener that declares no methods of its own.
 */
package com.talbeza.bookreader;

import java.util.EventListener;

public interface CustomViewListener extends EventListener {
}
