package com.talbeza.bookreader.container;

import java.io.Closeable;

/**
 * The base interface for types representing the contents.
 * 
 * <p>
 * A container is a local location storing contents of particular resource formats such as documents
 * and archives.
 * </p>
 */
public interface Container extends Closeable {
}
