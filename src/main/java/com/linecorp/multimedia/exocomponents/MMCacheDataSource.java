/*
 * Reads a URI range through a file cache. Each open tries MMCacheReadDataSource first and, if that
 * throws, falls back to MMCacheWriteDataSource wrapping the HTTP source. With no cache, every open
 * goes straight to the write source. read() tracks the position and remaining length, and when a
 * source runs dry before the range is done it reopens at the new position, which can switch
 * between cached and fetched pieces.
 */
package com.linecorp.multimedia.exocomponents;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.linecorp.multimedia.exceptions.MMCacheNotFoundException;

import java.io.IOException;

public class MMCacheDataSource implements UriDataSource {
    public final MMFileCache cache;
    public final MMCacheWriteDataSource writeSource;
    public final MMCacheReadDataSource readSource;

    public DataSource currentSource;
    public DataSpec currentSpec;
    public long readPosition;

    public long bytesRemaining;

    public String key;
    public Uri uri;
    public int flags;

    public boolean retrying;

    public MMCacheDataSource(MMFileCache cache, MMHttpDataSource dataSource, boolean allowCacheFileWriteFailOnException) {
        this.cache = cache;
        this.writeSource = new MMCacheWriteDataSource(cache, dataSource, allowCacheFileWriteFailOnException);
        this.readSource = new MMCacheReadDataSource(cache);
    }

    @Override
    public final long a(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        flags = dataSpec.flags;
        key = dataSpec.key;
        readPosition = dataSpec.position;
        bytesRemaining = dataSpec.length;

        openNextSource();
        // Returns the requested length unchanged (-1 for unbounded), not a length reported by the
        // opened source.
        return bytesRemaining;
    }

    public final void openNextSource() throws IOException {
        long dataLength = bytesRemaining;
        if (cache == null) {
            currentSpec = new DataSpec(uri, readPosition, readPosition, bytesRemaining, key, flags);
            currentSource = writeSource;
            writeSource.a(currentSpec);
        }
        else {
            try {
                // Try and read from the cache.
                DataSpec cacheCheckSpec = new DataSpec(uri, readPosition, readPosition, bytesRemaining, key, flags);
                currentSource = readSource;
                readSource.a(cacheCheckSpec);
            } catch (IOException e) {
                // Writing to the cache.
                long maxLength = bytesRemaining;

                try {
                    // When the cache knows where the next fragment starts, the fetch stops there.
                    // For example, reading from 1000 with a fragment at 5000 and 10000 bytes
                    // wanted opens 4000 bytes. If no fragment is found, the full length is kept.
                    long cacheRemain = cache.getNextFragmentPosition(readPosition, key);
                    if (maxLength != -1L) {
                        dataLength = Math.min(maxLength, cacheRemain - readPosition);
                    }
                    else {
                        dataLength = cacheRemain - readPosition;
                    }
                } catch (MMCacheNotFoundException notFoundException) {
                    // no-op
                }

                currentSpec = new DataSpec(uri, readPosition, readPosition, dataLength, key, flags);
                currentSource = writeSource;
                writeSource.a(currentSpec);
            }
        }
    }

    @Override
    public final void close() throws IOException {
        if (currentSource != null) {
            currentSource.close();
            currentSource = null;
        }
    }

    @Override
    public final String getUri() {
        return uri.toString();
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = currentSource.read(buffer, offset, readLength);
        if (bytesRead > 0) {
            readPosition += bytesRead;
            if (bytesRemaining != -1L) {
                bytesRemaining -= bytesRead;

                // A source that returns more than the requested range raises an error instead of
                // letting the count go negative.
                if (bytesRemaining < 0) {
                    throw new IOException("Remaining bytes is less than zero. Maybe over read.");
                }
            }

            return bytesRead;
        }
        else if (cache != null && bytesRemaining != 0) {
            // Reopening happens only after a cache read or a bounded write. An unbounded write
            // source that returns nothing ends the stream.
            if (currentSource == readSource || currentSpec.length > 0) {

                // Skipped to next fragment.
                if (retrying) {
                    // retrying is set around the recursive read, so a second empty result in a row
                    // returns -1 instead of reopening again.
                    return -1;
                }

                if (currentSource != null) {
                    currentSource.close();
                    currentSource = null;
                }

                openNextSource();
                retrying = true;
                try {
                    return read(buffer, offset, readLength);
                } finally {
                    retrying = false;
                }
            }
        }
        // The 0 or -1 from the source passes through when there is no cache, the range is
        // finished, or no reopen is allowed.
        return bytesRead;
    }
}
