/*
 * A buffered input stream whose internal buffer is borrowed from BufferPool and returned when the
 * stream closes; awaitResult passes through to the wrapped stream.
 */
package jp.quatenex.linemanga.android.utils

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

class InputStreamUsingPooledBuffer(input: InputStream) : BufferedInputStream(input, 1), PipeUpstreamResultReportable {
    /*
     * [BufferedInputStream]はサイズ`1`で初期化し、初期化処理が終わってから[buf]をプールのバッファに差し替える。
     */
    init {
        buf = BufferPool.obtainBuffer()
    }

    @Throws(IOException::class)
    override fun close() {
        // The buffer is captured before super.close(), which clears buf, so a second close finds
        // null and does not recycle the buffer twice.
        val buffer = buf
        try {
            super.close()
        } finally {
            if (buffer != null && buf == null) {
                // return the buffer to the pool only if close() released it
                BufferPool.recycleBuffer(buffer)
            }
        }
    }

    override fun awaitResult(): PipeUpstreamResult? {
        return `in`.getUpstreamResult()
    }
}
