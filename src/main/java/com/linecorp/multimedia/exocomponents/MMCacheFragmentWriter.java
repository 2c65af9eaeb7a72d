/*
 * Appends bytes to a fragment's file for a caller that supplies data by absolute stream position.
 * The constructor validates the fragment and checks that the requested start leaves no gap after
 * the bytes already on disk. write skips leading bytes that are already stored and trims at
 * writeLimit. close publishes the new length to the fragment and its listener, then completes a
 * pending delete.
 */
package com.linecorp.multimedia.exocomponents;

import com.linecorp.multimedia.exceptions.MMCacheInvalidException;
import com.linecorp.multimedia.exceptions.MMCacheWrongPositionAccessException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MMCacheFragmentWriter {
    public MMCacheFragment fragment;
    public FileOutputStream stream;

    /**
     * Copied from the fragment at open; writePosition counts bytes from this start.
     */
    public final long startPosition;
    public final long writeLimit;

    public long writePosition;

    /**
     * MMCacheWriteDataSource 의 write 요청은 시간순으로 즉 position 순으로 들어왔다고 고려하고 있음
     * @param fragment
     * @param writerStartPosition
     * @throws MMCacheInvalidException
     * @throws MMCacheWrongPositionAccessException
     * @throws IOException
     */
    public MMCacheFragmentWriter(MMCacheFragment fragment, long writerStartPosition) throws MMCacheInvalidException, MMCacheWrongPositionAccessException, IOException {
        MMCacheInvalidException exception = fragment.checkValidity();

        if (exception != null) {
            throw exception;
        }

        this.startPosition = fragment.startPosition;
        this.writeLimit = fragment.writeLimit;

        // Writing resumes after the existing content, matching the append-mode stream opened
        // below.
        this.writePosition = fragment.length;

        // Example: start 1000, length 300 means bytes through 1299 are stored. A request at 1400
        // is refused because 1300 to 1399 would be missing, while 1200 is allowed and the overlap
        // is skipped in write.
        if (this.startPosition + this.writePosition < writerStartPosition) {
            throw new MMCacheWrongPositionAccessException("CacheFragment write position is wrong.");
        }

        // A fragment whose length has reached its limit takes no more data.
        if (this.writePosition >= this.writeLimit) {
            throw new MMCacheWrongPositionAccessException("CacheFragment is full writing.");
        }

        this.fragment = fragment;
        this.stream = new FileOutputStream(fragment.file, true);
    }

    /**
     * @param offset 데이터의 시작위치. 스트림 전체를 기준
     * @param buffer
     * @param bufferOffset
     * @param length
     * @return 처리한 바이트 수 (이미 쓰여 있던 부분 포함)
     * @throws MMCacheWrongPositionAccessException
     * @throws IOException
     */
    public final int write(long offset, byte[] buffer, int bufferOffset, int length) throws IOException, MMCacheWrongPositionAccessException {
        if (this.startPosition > offset) { // 이전 것을 참조하지 않는다.
            throw new MMCacheWrongPositionAccessException("Writing position is wrong.");
        }

        // alignWriteOffset counts leading buffer bytes already stored. Example: start 1000,
        // writePosition 300, offset 1250, length 100 gives 50, so 50 bytes from bufferOffset+50
        // are appended and 100 is returned. An offset past 1300 gives a negative value and is
        // rejected.
        long alignWriteOffset = (this.startPosition + this.writePosition) - (offset);
        bufferOffset += alignWriteOffset;
        length -= alignWriteOffset;

        if (alignWriteOffset < 0 || buffer.length < bufferOffset + length) {
            throw new MMCacheWrongPositionAccessException("Recalculated writing position is wrong.");
        }

        long restWritableLength = this.writeLimit - (this.writePosition);

        // Trims to the remaining room: limit 400, writePosition 380 and length 50 write 20.
        if (length + this.writePosition > this.writeLimit) {
            length = (int) restWritableLength;
        }

        if (length > 0) {
            this.stream.write(buffer, bufferOffset, length);
            this.writePosition += length;
        }

        // The count includes skipped bytes so the caller can advance past everything this fragment
        // accounted for; zero means nothing was new and there was no room.
        int writeLength = (int) (alignWriteOffset + length);

        if (writeLength > 0) {
            return writeLength;
        } else if (writeLength == 0) {
            throw new MMCacheWrongPositionAccessException("Already wrote full.");
        } else {
            throw new MMCacheWrongPositionAccessException("Recalculated writing position is wrong.");
        }
    }

    public final void close() throws IOException {
        MMCacheFragment fragment = this.fragment;

        if (fragment != null) {
            this.fragment = null;

            // Only the writer registered on the fragment updates the fragment's state; any other
            // writer just closes its stream.
            if (fragment.writer == this) {
                // With fragment already null, this nested call only closes the stream, before the
                // new length is published.
                this.close();
                fragment.writer = null;

                // Bytes appended in this session; a fragment that grew from 300 to 420 reports
                // 120.
                long lengthChange = this.writePosition - fragment.length;
                fragment.length = this.writePosition;

                // 바뀐 크기 전달
                if (fragment.listener != null) {
                    fragment.listener.onSizeChanged(fragment, lengthChange);
                }

                if (fragment.deleteRequested && fragment.file != null) {
                    try {
                        fragment.delete();
                    } catch (Exception ignored) {

                    }
                }
            }
        }

        OutputStream f = this.stream;
        if (f != null) {
            this.stream = null;
            f.close();
        }
    }
}
