/*
 * Opens a fragment's file for reading at an absolute stream position and keeps a position relative
 * to the fragment start. The constructor validates the fragment first but does not add itself to
 * fragment.readers. close removes the reader from that list and completes a delete that was
 * requested while it was open.
 */
package com.linecorp.multimedia.exocomponents;

import com.linecorp.multimedia.exceptions.MMCacheInvalidException;
import com.linecorp.multimedia.exceptions.MMCacheWrongPositionAccessException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MMCacheFragmentReader {
    public MMCacheFragment fragment;
    public FileInputStream stream;
    /**
     * Copied at open, so later growth of the fragment by a writer is not seen through this reader.
     */
    public final long fragmentLength;

    /**
     * Fragment 시작 위치를 기준으로 한 현재 읽기 위치.
     */
    public long position;

    /**
     * @param fragment
     * @param readPosition
     * @throws MMCacheInvalidException
     * @throws MMCacheWrongPositionAccessException
     * @throws IOException
     */
    public MMCacheFragmentReader(MMCacheFragment fragment, long readPosition) throws MMCacheInvalidException, MMCacheWrongPositionAccessException, IOException {
        MMCacheInvalidException exception = fragment.checkValidity();

        if (exception != null) {
            throw exception;
        }

        this.fragment = fragment;
        this.stream = new FileInputStream(fragment.file);
        this.fragmentLength = fragment.length;

        // Example: fragment start 1000, length 500, readPosition 1200 gives offset 200;
        // readPosition 1500 gives 500 and is rejected because it lies past the last byte.
        long offset = readPosition - this.fragment.startPosition;

        try {
            if (offset < 0 || offset >= this.fragmentLength) {
                throw new MMCacheWrongPositionAccessException("CacheFragment read position is wrong.");
            }

            if (offset > 0) {
                this.stream.skip(offset);
            }
        } catch (MMCacheWrongPositionAccessException | IOException e) {
            // The stream is closed before rethrowing so a rejected position does not leave the
            // file open.
            try {
                this.stream.close();
            } catch (IOException ignored) {

            }
            throw e;
        }

        this.position = offset;
    }

    public final void close() throws IOException {
        MMCacheFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            // With fragment already null, this nested call only closes the stream; removal from
            // readers then happens before the deferred delete, so delete no longer counts this
            // reader.
            this.close();
            fragment.readers.remove(this);

            if (fragment.deleteRequested && fragment.file != null) {
                try {
                    fragment.delete();
                } catch (Exception ignored) {

                }
            }
        }

        InputStream f = this.stream;
        if (f != null) {
            this.stream = null;
            f.close();
        }
    }
}
