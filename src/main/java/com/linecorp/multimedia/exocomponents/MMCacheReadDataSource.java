/*
 * Serves reads from one cached fragment through the ExoPlayer DataSource interface. a opens a
 * reader from MMFileCache at the spec's absolute position. read caps each call at the fragment's
 * end and returns -1 there. close releases the reader while holding the cache's monitor, which the
 * write side also holds when it changes fragment state.
 */
package com.linecorp.multimedia.exocomponents;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

/**
 * 캐시된 Fragment 에서 데이터를 읽는 DataSource.
 */
public final class MMCacheReadDataSource implements DataSource {

    public final MMFileCache cache;
    /**
     * Non-null between a and close; a second call to a without close is refused.
     */
    public MMCacheFragmentReader reader;

    public MMCacheReadDataSource(final MMFileCache cache) {
        this.cache = cache;
    }

    @Override
    public final long a(DataSpec dataSpec) throws IOException {
        if (reader != null) {
            throw new IOException("MMCacheReadDataSource Last one is not closed before.");
        }

        String cacheKey = dataSpec.key;

        if (cacheKey == null) {
            throw new IOException("MMCacheReadDataSource Cache key is null.");
        }

        try {
            // Any failure from the cache is wrapped as an IOException.
            this.reader = this.cache.openReader(dataSpec.absoluteStreamPosition, cacheKey);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // Returns the requested length rather than the fragment's, so read may report -1 before
        // that many bytes have arrived.
        return dataSpec.length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        MMCacheFragmentReader reader = this.reader;

        if (reader == null) {
            throw new IOException("Reader is null.");
        }

        // offset 은 buffer 자신의, length 는 data 의 offset 에서 앞에서부터 읽어야할 길이를 알려준다.
        long oldPosition = reader.position;

        // Example: fragmentLength 500, position 480, length 64 trims the request to 20; at
        // position 500 the trimmed length is not positive and -1 is returned.
        long experimentedPosition = oldPosition + length;
        if (experimentedPosition > reader.fragmentLength) {
            length -= (int)(experimentedPosition - reader.fragmentLength);

            // Fragment 끝에 도달했다.
            if (length <= 0) {
                return -1;
            }
        }

        int readByteCount = reader.stream.read(buffer, offset, length);

        reader.position += readByteCount;

        return readByteCount;
    }

    @Override
    public final void close() {
        MMCacheFragmentReader reader = this.reader;

        if (reader != null) {
            try {
                this.reader = null;

                // Closing changes fragment.readers and may delete the file, so it runs under the
                // cache monitor.
                synchronized (this.cache) {
                    reader.close();
                }
            } catch (IOException ignored) {

            }
        }
    }
}
