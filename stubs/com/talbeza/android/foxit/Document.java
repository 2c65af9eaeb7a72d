/* Stand-in for the Foxit PDF engine (native libnffoxit, not available here): the engine refuses to
 * start, so every PDF operation fails with a FoxitException, which the reader reports as a page
 * that cannot be drawn. Only what the reader calls. */
package com.talbeza.android.foxit;

/** An open PDF document (never handed out by the stand-in engine). */
public final class Document {
    private Document() {
    }

    public Page openPage() throws FoxitException {
        throw new FoxitException("PDF engine not available");
    }

    public void destroy() throws FoxitException {
    }
}
