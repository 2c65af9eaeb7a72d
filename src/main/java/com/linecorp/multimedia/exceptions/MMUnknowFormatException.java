package com.linecorp.multimedia.exceptions;

import java.io.IOException;

/**
 * The stream's format is not one the player can read.
 */
public class MMUnknowFormatException extends IOException {
    public MMUnknowFormatException(String msg) {
        super(msg);
    }
}
