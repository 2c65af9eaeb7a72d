/* Stand-in for the Foxit PDF engine (native libnffoxit, not available here): the engine refuses to
 * start, so every PDF operation fails with a FoxitException, which the reader reports as a page
 * that cannot be drawn. Only what the reader calls. */
package com.talbeza.android.foxit;

/** The PDF data could not be read. */
public class FileAccessException extends FoxitException {
    public FileAccessException(Throwable cause) {
        super(cause);
    }
}
