/*
 * Checked exception whose only state is the message passed in.
 */
package com.linecorp.multimedia.exceptions;

public class MMCacheWrongPositionAccessException extends Exception {
    public MMCacheWrongPositionAccessException(String msg) {
        super(msg);
    }
}
