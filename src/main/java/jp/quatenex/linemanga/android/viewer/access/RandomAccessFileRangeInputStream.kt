/*
 * Reads the half-open byte range [start, end) of a shared RandomAccessFile. Before each read it
 * seeks to its own position while holding a lock on the file, so range streams sharing one file
 * don't move each other's file pointer between seek and read.
 */
package jp.quatenex.linemanga.android.viewer.access

import java.io.InputStream
import java.io.RandomAccessFile
import kotlin.math.min

class RandomAccessFileRangeInputStream(
    private val file: RandomAccessFile,
    start: Long,
    private val end: Long
) : InputStream() {

    private var position: Long = 0

    init {
        // A start equal to end is allowed and gives an empty stream.
        if (start < 0 || start > end) {
            throw IllegalArgumentException("start=$start, end=$end")
        }
        position = start
    }

    override fun read(): Int {
        if (position < end) {
            val byte = synchronized(file) {
                file.seek(position)
                file.read()
            }
            if (byte != -1) position++
            return byte
        }
        return -1
    }

    override fun skip(n: Long): Long {
        if (n <= 0) return 0
        val remain = end - position
        // Skipping never passes end. At position 90 with end 100, skip(25) moves 10 and returns
        // 10.
        val skipSize = min(n, remain)
        position += skipSize
        return skipSize
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (position < end) {
            val readSize = synchronized(file) {
                file.seek(position)
                // Length is capped by the bytes left in the range. At position 95 with end 100, a
                // request for 64 reads at most 5.
                file.read(b, off, min(len, min((end - position), Int.MAX_VALUE.toLong()).toInt()))
            }

            if (readSize > 0) position += readSize
            return readSize
        }
        return -1
    }
}
