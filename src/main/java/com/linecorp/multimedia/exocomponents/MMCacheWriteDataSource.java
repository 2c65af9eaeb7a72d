/*
 * Reads from an HTTP upstream and copies what it reads into MMFileCache fragments for the same
 * key. For requests starting at zero, a derives an expiry from the Cache-Control header; for later
 * ranges it copies the expiry of the key's fragment at zero, then opens a fragment writer. read
 * hands each chunk to cacheWrite, which fills the current writer and moves on to the next fragment
 * through writeAcrossFragments when a chunk crosses the writer's end. Cache failures become
 * IOException unless ignoreErrors is set, in which case the writer is closed and reading
 * continues.
 */
package com.linecorp.multimedia.exocomponents;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.linecorp.multimedia.exceptions.MMCacheAccessSyncException;
import com.linecorp.multimedia.exceptions.MMCacheAlreadyExistException;
import com.linecorp.multimedia.exceptions.MMCacheInvalidException;
import com.linecorp.multimedia.exceptions.MMCacheNotFoundException;
import com.linecorp.multimedia.exceptions.MMCacheWrongPositionAccessException;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * upstream 에서 읽은 데이터를 캐시 Fragment 에도 쓰는 DataSource.
 */
public final class MMCacheWriteDataSource implements DataSource {

    public final MMFileCache cache;
    public final MMHttpDataSource upstream;
    /**
     * When true, handleError swallows cache errors so they never fail the stream.
     */
    public final boolean ignoreErrors;

    /**
     * Null turns caching off for the current open, either because the spec has no key or because
     * the response must not be cached.
     */
    public String cacheKey;
    public long startPosition;
    /**
     * Bytes read since the last call to a; added to startPosition to get each chunk's absolute
     * offset.
     */
    public long readOffset;

    /**
     * -1 means do not cache, 0 means unknown, and a positive value is a time in milliseconds.
     */
    public long expireTime;

    public MMCacheFragmentWriter writer;

    /**
     * Absolute position where the current writer's room ends; 0 means no writer has been tried
     * during this open.
     */
    public long writerEnd;

    public MMCacheWriteDataSource(MMFileCache cache, MMHttpDataSource upstream, boolean ignoreErrors) {
        this.upstream = upstream;
        this.cache = cache;
        this.ignoreErrors = ignoreErrors;
    }

    @Override
    public final long a(DataSpec dataSpec) throws IOException {
        // Refuses only when a cache exists, is unavailable and errors are not ignored.
        if (this.cache != null && !this.cache.available && !this.ignoreErrors) {
            MMCacheNotFoundException exception = new MMCacheNotFoundException("Cache is not available in MMCacheWriteDataSource.");
            throw new IOException(exception);
        }

        long bytesRemaining = this.upstream.a(dataSpec);

        // An unbounded spec is rebuilt with the length the upstream reported, keeping its other
        // fields.
        if (dataSpec.length == -1 && bytesRemaining > 0) {
            dataSpec = new DataSpec(dataSpec.uri, dataSpec.absoluteStreamPosition, dataSpec.position, bytesRemaining, dataSpec.key, dataSpec.flags);
        }

        this.cacheKey = dataSpec.key;

        this.startPosition = dataSpec.absoluteStreamPosition;
        this.readOffset = 0;

        this.writerEnd = 0;

        // expire time 이 설정되지 않으면 캐시를 저장하지 않는다고 설정한다.
        this.expireTime = -1;

        if (this.cache != null) {
            // Headers are read only for a response that begins at the stream start; later ranges
            // take the expiry stored with the fragment at position zero.
            if (this.startPosition == 0) {
                // Cache-Control 의 max-age 로 만료 시각을 정하고, no-cache / no-store 이면 캐시하지 않는다.
                HttpDataSource httpDataSource = this.upstream;

                long currentTime = System.currentTimeMillis();
                Map<String, List<String>> map = httpDataSource.getResponseHeaders();

                long httpExpireTime = 0;

                try {
                    // Both spellings of the header name are tried.
                    List<String> controlList = map.get("Cache-Control");
                    if (controlList == null) {
                        controlList = map.get("cache-control");
                    }
                    if (controlList != null) {
                        Iterator<String> iterator = controlList.iterator();

                        while (iterator.hasNext()) {
                            String controlRequestValue = iterator.next();

                            String[] controlOptions = controlRequestValue.split(",");

                            for (String rawOption : controlOptions) {
                                String option = rawOption.trim();

                                // Example: "public, max-age=600" gives now plus 600000 ms, while
                                // "max-age=0", "no-cache" or "no-store" gives -1. The first
                                // deciding option ends the scan of that value, but later header
                                // values are still scanned and can overwrite it.
                                if (option.startsWith("max-age")) {
                                    int keyIndex = option.indexOf('=');

                                    String ageString = option.substring(keyIndex + 1);
                                    long age = Long.valueOf(ageString) * 1000;

                                    if (age > 0) {
                                        httpExpireTime = currentTime + age;
                                        break;
                                    }

                                    // max-age 가 0 이하이면 캐시하지 않는다.
                                    httpExpireTime = -1;
                                    break;
                                } else if (option.startsWith("no-cache")) {
                                    httpExpireTime = -1;
                                    break;
                                } else if (option.startsWith("no-store")) {
                                    httpExpireTime = -1;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // 해석하지 못하면 지금까지 구한 값을 쓴다.
                }

                this.expireTime = httpExpireTime;
            } else {
                // 시작 위치가 0 인 Fragment 의 만료 시각을 따른다.
                long time = -1;

                synchronized (this.cache) {
                    TreeSet<MMCacheFragment> list = this.cache.fragmentsByKey.get(this.cacheKey);

                    if (list != null) {
                        try {
                            MMCacheFragment first = list.first();

                            // Only a first element that starts at zero counts; otherwise time
                            // stays -1 and this range is not cached.
                            if (first != null && first.startPosition == 0) {
                                time = first.expireTime;
                            }
                        } catch (NoSuchElementException e) {
                        }
                    }
                }

                this.expireTime = time;
            }
        }

        // Without a cache, expireTime stays -1 here, so caching is turned off below.
        if (this.expireTime == 0) {
            // 만료 시각을 알 수 없으면 3일 동안 보관한다.
            this.expireTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 3);
        } else if (this.expireTime == -1) {
            // 캐시하지 않는 경우
            this.cacheKey = null;
        }

        if (this.cacheKey != null) {
            try {
                // Any writer left from an earlier open is closed before a new one opens at the
                // spec's start.
                this.closeWriter();
                this.openWriter(this.startPosition);
            } catch (Exception e) {
                // If opening fails while errors are ignored, the open still succeeds and data is
                // read without a writer until writeAcrossFragments tries again.
                this.handleError(e);

                try {
                    this.closeWriter();
                } catch (Exception e2) {
                    this.handleError(e2);
                }
            }
        }

        return bytesRemaining;
    }

    /**
     *
     * @param offset open 한 위치를 기준으로 한 데이터 위치
     * @param buffer
     * @param bufferOffset
     * @param length
     * @throws IOException
     */
    public final void cacheWrite(long offset, byte[] buffer, int bufferOffset, int length) throws IOException {
        if (length <= 0) {
            return;
        }

        try {
            MMCacheFragmentWriter writer = this.writer;

            if (writer != null) {
                // write returns how many bytes of this chunk the writer handled, including bytes
                // it already had; the rest lies beyond what that writer could take.
                int alignWriteOffset = writer.write(this.startPosition + offset, buffer, bufferOffset, length);

                long newOffset = offset + alignWriteOffset;
                int newLength = length - alignWriteOffset;

                if (newLength > 0) {
                    // Example: with startPosition 0, a 100-byte chunk at offset 950 and a writer
                    // ending at 1000, write handles 50 and the other 50 at offset 1000 go to the
                    // next fragment.
                    this.writeAcrossFragments(newOffset, buffer, bufferOffset + alignWriteOffset, newLength);
                }
            } else {
                // Without a writer, the chunk is stored only if it reaches past writerEnd, which
                // opens a writer at the first uncovered position.
                this.writeAcrossFragments(offset, buffer, bufferOffset, length);
            }
        } catch (Exception e) {
            this.handleError(e);

            try {
                this.closeWriter();
            } catch (Exception e2) {
                this.handleError(e2);
            }
        }
    }

    public final void writeAcrossFragments(long offset, byte[] buffer, int bufferOffset, int length) throws MMCacheInvalidException, MMCacheNotFoundException, MMCacheAccessSyncException, IOException, MMCacheWrongPositionAccessException, MMCacheAlreadyExistException {
        long writerEnd = this.writerEnd;
        // When writerEnd is 0, no writer has been tried and the chunk is dropped.
        if (writerEnd > 0) {
            long writerLocalPosition = this.startPosition + offset + length;

            if (writerLocalPosition > writerEnd) {
                // Only the part beyond writerEnd is passed on: with writerEnd 1000, startPosition
                // 0 and 50 bytes at offset 980, 30 bytes from offset 1000 are written.
                int newLength = (int) (writerLocalPosition - writerEnd);
                int oldLength = length - newLength;

                long newOffset = offset + oldLength;

                this.closeWriter();
                this.openWriter(this.startPosition + newOffset);

                // 다음 fragment 에 쓴다.
                this.cacheWrite(newOffset, buffer, bufferOffset + oldLength, newLength);
            }
        }
    }

    public final void openWriter(long startPosition) throws MMCacheAlreadyExistException, MMCacheAccessSyncException, MMCacheWrongPositionAccessException, IOException, MMCacheNotFoundException, MMCacheInvalidException {
        try {
            this.writer = this.cache.openWriter(startPosition, this.expireTime, this.cacheKey);
            // writerEnd is the absolute end of the fragment's room, its start plus writeLimit.
            this.writerEnd = this.writer.startPosition + this.writer.writeLimit;
        } catch (Exception e) {
            this.writer = null;
            // After a failed open, writerEnd moves a fixed span past the attempted start, so the
            // next attempt waits until reading passes that point.
            this.writerEnd = startPosition + 1048576L;
            throw e;
        }
    }

    public final void closeWriter() throws IOException {
        MMCacheFragmentWriter writer = this.writer;
        if (writer == null) {
            return;
        }

        this.writer = null;

        // Closing publishes the fragment's new length and may delete the fragment, so it runs
        // under the cache monitor like the read side.
        synchronized (this.cache) {
            writer.close();
        }
    }

    public final void handleError(Exception e) throws IOException {
        if (!this.ignoreErrors) {
            if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                throw new IOException(e);
            }
        }
    }

    /**
     * upstream 에서 읽은 데이터를 캐시에도 쓴다.
     * @param buffer
     * @param bufferOffset
     * @param length
     * @return
     * @throws IOException
     */
    @Override
    public final int read(byte[] buffer, int bufferOffset, int length) throws IOException {
        // The upstream count is returned unchanged; only positive counts are copied into the
        // cache.
        int count = this.upstream.read(buffer, bufferOffset, length);

        if (this.cacheKey != null && count > 0) {
            this.cacheWrite(this.readOffset, buffer, bufferOffset, count);
        }

        this.readOffset += count;

        return count;
    }

    @Override
    public final void close() throws IOException {
        MMHttpDataSource upstream = this.upstream;

        try {
            if (this.cacheKey != null) {
                try {
                    this.closeWriter();
                } catch (Exception e) {
                    this.handleError(e);
                }
            }
        } finally {
            // upstream is closed even when closing the writer throws.
            upstream.close();
        }
    }
}
