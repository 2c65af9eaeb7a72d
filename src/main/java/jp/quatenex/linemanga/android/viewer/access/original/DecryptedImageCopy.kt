package jp.quatenex.linemanga.android.viewer.access.original

import java.io.FilterOutputStream
import java.io.OutputStream
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlin.jvm.internal.Ref

/**
 * The cache-file branch of a downloaded page image (the same stream as the viewer's private
 * cache writer): a failed write or flush is recorded in [writeFailed] and logged instead of
 * thrown, so it never interrupts the page being shown.
 */
class DecryptedImageCopy(
    out: OutputStream,
    private val writeFailed: Ref.BooleanRef,
    private val url: String
) : FilterOutputStream(out) {

    override fun flush() {
        try {
            out.flush()
        } catch (e: Exception) {
            writeFailed.element = true
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0002", "cache file write error, url=${url}")
        }
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        try {
            out.write(b, off, len)
        } catch (e: Exception) {
            writeFailed.element = true
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.INFO, e, "4605_0002", "cache file write error, url=${url}")
        }
    }
}
