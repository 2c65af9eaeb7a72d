/*
 * A piped input stream whose circular buffer comes from BufferPool and goes back on close, and
 * which exposes the writer's outcome to readers. result and readyLatch are public, so the writing
 * side can set the outcome and release the latch. awaitResult blocks on that latch.
 */
package jp.quatenex.linemanga.android.utils

import java.io.IOException
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PipedInputStreamUsingPooledBuffer(src: PipedOutputStream) : PipedInputStream(src, 1), PipeUpstreamResultReportable
{
    @Volatile
    var result: PipeUpstreamResult? = null
    val readyLatch: CountDownLatch = CountDownLatch(1)

    init {
        buffer = BufferPool.obtainBuffer()
    }

    @Throws(IOException::class)
    override fun close() {
        val buffer = this.buffer
        try {
            super.close()
        } finally {
            // The field is cleared before recycling, and the buffer is recycled even if
            // super.close throws.
            this.buffer = null
            if(buffer != null) {
                BufferPool.recycleBuffer(buffer)
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun awaitResult(): PipeUpstreamResult? {
        // Waits at most one second. The timeout flag is ignored, so after a timeout result may
        // still be null.
        readyLatch.await(1000, TimeUnit.MILLISECONDS)
        return result
    }

}
