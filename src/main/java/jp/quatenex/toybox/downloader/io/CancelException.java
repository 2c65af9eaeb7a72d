/*
 * IOException subtype thrown when cancelled work stops a read or a check.
 */
package jp.quatenex.toybox.downloader.io;

import java.io.IOException;

public class CancelException extends IOException {

    public CancelException() {
        super();
    }

    public CancelException(final Throwable t) {
        super(t);
    }

}
