package com.linecorp.multimedia.exceptions;

/**
 * A cache fragment that cannot be used: deleted, missing, too short or too long, expired, or of the
 * wrong length.
 */
public class MMCacheInvalidException extends Exception {
    public MMCacheInvalidException(String msg) {
        super(msg);
    }
}
