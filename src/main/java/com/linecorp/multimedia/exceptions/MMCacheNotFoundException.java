/*
 * Checked exception carrying only a message; MMCacheDataSource.openNextSource catches it and keeps
 * the unclamped length.
 */
package com.linecorp.multimedia.exceptions;

public class MMCacheNotFoundException extends Exception {
    public MMCacheNotFoundException(String msg) {
        super(msg);
    }
}
