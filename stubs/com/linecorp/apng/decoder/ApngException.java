// Stand-in for the maker's APNG library (not served here): the error a decode reports when the data is no image.
package com.linecorp.apng.decoder;

public class ApngException extends Exception {
    public ApngException(String message) {
        super(message);
    }
}
