/*
 * Stream helpers that copy until end of stream with a buffer borrowed from BufferPool. The buffer
 * goes back in finally even when read or write throws, and neither helper closes its streams.
 */
package jp.quatenex.linemanga.android.utils

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyPooled(out: OutputStream) {
    val buffer = BufferPool.obtainBuffer()
    try {
        do {
            val read = read(buffer)
            if (read < 0) {
                break
            }
            out.write(buffer, 0, read)
            if (available() == 0) {
                // 次の読み込みで待たされる前に書き込み済みの分をflushする
                out.flush()
            }
        } while (true)
    } finally {
        BufferPool.recycleBuffer(buffer)
    }
}

fun InputStream.copyToBoth(out1: OutputStream, out2: OutputStream) {
    val buffer = BufferPool.obtainBuffer()
    try {
        do {
            val read = read(buffer)
            if (read < 0) {
                break
            }
            out1.write(buffer, 0, read)
            // Each chunk is written to out1 before out2, and both are flushed together when no
            // more input is ready right away.
            out2.write(buffer, 0, read)
            if (available() == 0) {
                out1.flush()
                out2.flush()
            }
        } while (true)
    } finally {
        BufferPool.recycleBuffer(buffer)
    }
}

fun InputStream.getUpstreamResult(): PipeUpstreamResult? {
    // A stream that cannot report an upstream result gives null.
    return (this as? PipeUpstreamResultReportable)?.awaitResult()
}
