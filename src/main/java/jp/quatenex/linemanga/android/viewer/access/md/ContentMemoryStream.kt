/*
 * Serves random-access reads from a local file that a range downloader fills on demand. The file
 * is sized to the full length up front. read asks the downloader whether the bytes are present,
 * downloads that range if they are not, then reads once more. Download failures are only logged,
 * so read can still return -1.
 */
package jp.quatenex.linemanga.android.viewer.access.md

import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

import jp.mediado.mdbooks.io.ContentStream
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.epub.DRMFileDownloader

import timber.log.Timber

class ContentMemoryStream(file: File, private val size: Long, private val downloader: DRMFileDownloader) :
    ContentStream {
    /**
     * Setting the length first lets readAt seek to any position below size before those bytes have
     * been downloaded.
     */
    private val file: RandomAccessFile = RandomAccessFile(file, "rwd").apply {
        setLength(
            size
        )
    }

    override fun setListener(listener: ContentStream.Listener?) {}

    override fun length(): Long {
        return size
    }

    override fun read(buf: ByteBuffer, pos: Long): Int {
        var numRead = 0
        // Rewinding makes toRead the buffer's whole limit, not just what was left after an earlier
        // use.
        buf.rewind()

        val toRead = buf.remaining()
        // end is inclusive: pos 100 with 50 bytes gives end 149.
        val end = pos + toRead - 1
        // A read of this length that ends at the last byte first fetches the whole tail of the file
        if (toRead == EOCD_BUFFER_SIZE) {
            if (end == size - 1) {
                // With size 100000 this fetches bytes 67232 through 99999.
                val from = size - EOCD_SIZE
                try {
                    downloader.downloadRange(from, end)
                } catch (e: Throwable) {
                    Timber.e(SendNeloThrowable(e))
                }
            }
        }
        numRead = readAt(buf, pos, toRead)
        if (numRead <= -1) {
            val from = pos
            try {
                downloader.downloadRange(from, end)
            } catch (e: Throwable) {
                Timber.e(SendNeloThrowable(e))
            }
            numRead = readAt(buf, pos, toRead)
        }
        return numRead
    }

    override fun fillBuffer(offset: Long, count: Long): Closeable? {
        return null
    }

    override fun clearBuffer(state: Closeable?) {
    }

    override fun close() {
        try {
            downloader.onCloseDownloader()
        } finally {
            file.close()
        }
    }

    /**
     * Returns -1 only when the downloader reports the range missing. Otherwise it copies count
     * bytes from pos into buf at its current position and returns count.
     */
    fun readAt(buf: ByteBuffer, pos: Long, count: Int): Int {
        if (!downloader.isRangeDownloaded(count, pos)) {
            return -1
        }
        var bufArray: ByteArray
        try {
            bufArray = ByteArray(count)
        } catch (ex: Exception) {
            return count
        }
        try {
            file.seek(pos)
            file.read(bufArray, 0, count)
            buf.put(bufArray, 0, count)
        } catch (ex: Exception) {
        }
        return count
    }

    companion object {
        private const val EOCD_BUFFER_SIZE = 22
        private const val EOCD_SIZE = 32768L
    }
}
