/* Stand-in for the Foxit PDF engine (native libnffoxit, not available here): the engine refuses to
 * start, so every PDF operation fails with a FoxitException, which the reader reports as a page
 * that cannot be drawn. Only what the reader calls. */
package com.talbeza.android.foxit;

/** A failure of the PDF engine. */
public class FoxitException extends Exception {
    public FoxitException(String message) {
        super(message);
    }

    public FoxitException(Throwable cause) {
        super(cause);
    }
}
