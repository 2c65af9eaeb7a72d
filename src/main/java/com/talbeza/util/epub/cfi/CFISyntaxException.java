package com.talbeza.util.epub.cfi;

/** The text is no EPUB CFI. */
public class CFISyntaxException extends Exception {

    public CFISyntaxException(String message) {
        super(message);
    }
}
