/*
 * Serves random-access reads of a remote file from a local file pre-sized to the full length,
 * fetching 128 KiB blocks on demand. FileBlockManager records which blocks are present, keyed by
 * each block's start offset, and turns a requested byte range into the missing block ranges. read
 * either downloads the span covering those blocks and then reads from disk, or, once the block
 * manager's complete flag is set, reports the missing ranges to readingListener and fails. Public
 * operations synchronize on the stream, and read and onRangeDownloaded take the block manager's
 * lock only while holding that monitor.
 */
package jp.quatenex.linemanga.android.epub;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.List;

import jp.mediado.mdbooks.io.ContentStream;
import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.FileDownloader;

public class ContentMemoryStream implements ContentStream {
    private RandomAccessFile randomAccessFile;
    private FileDownloader downloader;
    private Context context;
    private File file;
    private String contentUrl;
    /**
     * Gets one onRangeRequested call per missing block when a read finds absent data after
     * complete is set; when null, the read simply fails.
     */
    EpubStreamManager.ContentReadingListener readingListener;
    FileBlockManager blockManager;

    // Tracks which fixed-size blocks of the file are already present on disk.
    class FileBlockManager {
        final Object lock = new Object();
        List<Integer> downloadedBlocks;
        private int fileSize;
        public boolean complete;
        private int blockCount;
        /**
         * 131072 bytes; block i covers offsets from i*BLOCK_SIZE up to (i+1)*BLOCK_SIZE.
         */
        private static final int BLOCK_SIZE = 128 * 1024;

        FileBlockManager(int fileSize) {
            this.fileSize = fileSize;
            // Adding 0.5 before rounding rounds up: a 300000-byte file gives 2.29 + 0.5 = 2.79, so
            // 3 blocks. The count is only used to spot the last block, whose range is clipped to
            // the file size.
            this.blockCount = Math.round((float) fileSize / (float) BLOCK_SIZE + 0.5f);
            this.complete = false;
            this.downloadedBlocks = new ArrayList<>();
        }

        /**
         * Accepts a non-empty range whose start lies in [0, fileSize) and whose exclusive end is
         * no greater than fileSize.
         */
        final boolean isValidRange(int start, int end) {
            return end > start && start >= 0 && end > 0 && start < fileSize && end <= fileSize;
        }

        /**
         * Returns null for an invalid range and an empty list when every touched block is
         * recorded. Subtracting 0.5 before rounding floors the offsets: start 100000 and end
         * 300000 touch blocks 0 to 2, so with nothing recorded the result is (0,131072),
         * (131072,262144) and, when block 2 is the last, (262144, fileSize-1).
         */
        public final List<Pair<Integer, Integer>> getMissingRanges(int start, int end) {
            synchronized (lock) {
                if (!isValidRange(start, end)) {
                    return null;
                }

                int startBlock = Math.round((float) start / BLOCK_SIZE - 0.5f);
                int endBlock = Math.round((float) end / BLOCK_SIZE - 0.5f);
                List<Pair<Integer, Integer>> missings;

                missings = new ArrayList<>();

                for (int i = startBlock; i <= endBlock; i++) {
                    // Membership is tested by block start offset, the same key onRangeDownloaded
                    // adds.
                    if (!downloadedBlocks.contains(i * BLOCK_SIZE)) {
                        Pair<Integer, Integer> blockRange = new Pair<>(i * BLOCK_SIZE, i == blockCount - 1? fileSize - 1 : (i + 1) * BLOCK_SIZE);
                        missings.add(blockRange);
                    }
                }

                return missings;
            }
        }

    }


    /**
     * Opening in read-write mode and setting the length to fileSize lets any offset be sought
     * before its bytes have arrived.
     */
    public ContentMemoryStream(Context context, File file, int fileSize, String contentUrl) throws IOException {
        this.context = context;
        this.file = file;
        this.contentUrl = contentUrl;
        this.randomAccessFile = new RandomAccessFile(file, "rw");
        this.randomAccessFile.setLength(fileSize);
        this.blockManager = new FileBlockManager(fileSize);
    }

    @Override
    public long length() throws IOException {
        synchronized (this) {
            if (randomAccessFile == null) {
                throw new ClosedChannelException();
            }
            return randomAccessFile.length();
        }
    }

    @Override
    public int read(ByteBuffer byteBuffer, long offset) throws IOException {
        synchronized (this) {
            if (randomAccessFile == null) {
                throw new ClosedChannelException();
            }
            int bytesRead = 0;
            // Clamps the read to the bytes left before the end of the file; an offset at or past
            // the end gives a size of zero or less, and the method returns 0 without touching the
            // buffer.
            int readSize = (int) Math.min(byteBuffer.remaining(), randomAccessFile.length() - offset);
            if (readSize > 0) {
                int startOffset = (int) offset;
                int endOffset = (int) (readSize + offset);
                // This branch does not download: missing blocks go to the listener and the read
                // fails, so the caller can retry once they arrive.
                if (blockManager.complete) {
                    List<Pair<Integer, Integer>> missingRanges = blockManager.getMissingRanges(startOffset, endOffset);
                    if (CollectionUtils.isNotEmpty(missingRanges) ) {
                        if (readingListener != null) {
                            for (Pair<Integer, Integer> range : missingRanges) {
                                readingListener.onRangeRequested(range.first, range.second);
                            }
                        }
                        throw new IOException("FILE NOT READY");
                    } else {
                        readIntoBuffer(byteBuffer, offset, readSize);
                    }
                } else {
                    // Created on the first read that reaches this branch and reused afterwards.
                    if (downloader == null) {
                        downloader = new FileDownloader(context, contentUrl, file, null);
                    }
                    List<Pair<Integer, Integer>> missingRanges = blockManager.getMissingRanges(startOffset, endOffset);
                    if (CollectionUtils.isNotEmpty(missingRanges)) {
                        // One contiguous span is fetched, from the first missing block's start to
                        // the last missing block's end, so blocks already present in between are
                        // fetched again. The download runs while the stream's monitor is held, so
                        // concurrent reads, length and close wait for it.
                        Pair<Integer, Integer> firstRange = missingRanges.get(0);
                        Pair<Integer, Integer> lastRange = missingRanges.get(missingRanges.size() - 1);
                        int rangeStart = firstRange.first;
                        int rangeEnd = lastRange.second;
                        downloader.downloadRange(rangeStart, rangeEnd);
                        // Records only rangeStart, the start of the span's first block, as
                        // downloaded.
                        onRangeDownloaded(rangeStart, rangeEnd);
                    }
                    readIntoBuffer(byteBuffer, offset, readSize);
                }
                bytesRead = readSize;
            }
            return bytesRead;
        }
    }

    /**
     * Copies through a temporary array of readSize bytes with a single RandomAccessFile.read call,
     * then advances the ByteBuffer position by readSize.
     */
    private void readIntoBuffer(ByteBuffer byteBuffer, long position, int readSize) throws IOException {
        byte[] buffer = new byte[readSize];
        randomAccessFile.seek(position);
        randomAccessFile.read(buffer);
        byteBuffer.put(buffer);
    }

    /**
     * Opens a fresh handle on the same file and installs it before closing the old one, then
     * records rangeStart if it forms a valid range and is not yet listed. If opening the new
     * handle throws, the old handle stays, no block is recorded and the error is only printed in
     * debug builds.
     */
    public final void onRangeDownloaded(int rangeStart, int rangeEnd) {
        synchronized (this) {
            try {
                RandomAccessFile oldFile = this.randomAccessFile;
                this.randomAccessFile = new RandomAccessFile(file, "rw");
                if (oldFile != null) {
                    oldFile.close();
                }
                FileBlockManager blockManager = this.blockManager;
                synchronized (blockManager.lock) {
                    if (blockManager.isValidRange(rangeStart, rangeEnd) && !blockManager.downloadedBlocks.contains(rangeStart)) {
                        blockManager.downloadedBlocks.add(rangeStart);
                    }
                }
            } catch (IOException e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The given listener is discarded; range requests reach readingListener instead.
     */
    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            // The file is only marked for deletion when the VM exits, not removed here.
            file.deleteOnExit();
        }
    }
}
