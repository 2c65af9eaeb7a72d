// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.upstream.DataSource;

import java.io.EOFException;
import java.io.IOException;

public final class DefaultExtractorInput implements ExtractorInput {
    public final DataSource dataSource;
    public final long length;
    /** Read position in the stream. */
    public long d;
    /** Peek position, relative to the read position. */
    public int f;

    public DefaultExtractorInput(DataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.d = position;
        this.length = length;
    }

    /** Skips exactly length bytes; EOFException if the stream ends first. */
    public void f(int length) throws IOException, InterruptedException {
        byte[] scratch = new byte[Math.min(length, 4096)];
        int remaining = length;
        while (remaining > 0) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            int read = dataSource.read(scratch, 0, Math.min(remaining, scratch.length));
            if (read == -1) {
                throw new EOFException();
            }
            remaining -= read;
            d += read;
        }
        f = 0;
    }
}
