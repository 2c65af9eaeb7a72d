/*
 * A buffered file output stream that borrows its buffer from BufferPool and returns it on close.
 */
package jp.quatenex.linemanga.android.utils

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException

class OutputStreamUsingPooledBuffer(output: FileOutputStream) : BufferedOutputStream(output, 1) {
    init {
        // The 1-byte buffer made by the superclass is replaced at once by a pooled one, so the
        // pooled buffer's size sets how much is buffered.
        buf = BufferPool.obtainBuffer()
    }

    @Throws(IOException::class)
    override fun close() {
        val buf = this.buf
        try {
            super.close()
        } finally {
            // buf is cleared before recycling so the stream cannot write into a buffer the pool
            // hands out again; the finally block returns it even if flushing in super.close
            // throws.
            this.buf = null
            if(buf != null) {
                BufferPool.recycleBuffer(buf)
            }
        }
    }

}
