/*
 * Wraps a buffered stream so each read and available call first asks the attached
 * BasicImageDownloader whether it is cancelled, throwing CancelException if so, and otherwise
 * delegates to the wrapped stream. Cancellation therefore takes effect at the next call and does
 * not interrupt a read already blocked inside the wrapped stream.
 */
package jp.quatenex.toybox.downloader.io;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import jp.quatenex.toybox.imagedownloader.basic.BasicImageDownloader;

public class CancelableInputStream extends FilterInputStream {
    /**
     * May be null, in which case this stream never cancels.
     */
    public final BasicImageDownloader downloader;

    public CancelableInputStream(BufferedInputStream inputstream, BasicImageDownloader downloader) {
        super(inputstream);
        this.downloader = downloader;
    }

    @Override
    public final int available() throws IOException {
        this.checkCancelled();
        return super.available();
    }

    public final void checkCancelled() throws IOException {
        // Read into a local so the null test and the isCancelled call use the same reference.
        BasicImageDownloader local = this.downloader;
        if (local != null && local.isCancelled()) {
            throw new CancelException();
        }
    }

    @Override
    public final int read() throws IOException {
        this.checkCancelled();
        return super.read();
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        this.checkCancelled();
        return super.read(buffer);
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        this.checkCancelled();
        return super.read(buffer, byteOffset, byteCount);
    }
}
