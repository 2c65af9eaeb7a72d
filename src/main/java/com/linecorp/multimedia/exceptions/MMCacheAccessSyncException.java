/*
 * Checked exception whose only state is the message passed in.
 */
package com.linecorp.multimedia.exceptions;

public class MMCacheAccessSyncException extends Exception {
    public MMCacheAccessSyncException(String msg) {
        super(msg);
    }
}
