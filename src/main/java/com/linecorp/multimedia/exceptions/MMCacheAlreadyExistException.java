/*
 * Checked exception whose only state is the message passed in.
 */
package com.linecorp.multimedia.exceptions;

public class MMCacheAlreadyExistException extends Exception {
    public MMCacheAlreadyExistException(String msg) {
        super(msg);
    }
}
