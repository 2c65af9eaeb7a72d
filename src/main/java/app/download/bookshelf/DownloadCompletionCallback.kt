package app.download.bookshelf

import download.DownloadWorkerUpdateCallback

import java.io.File

import kotlin.jvm.internal.Ref

/** Checks that the downloaded file has the expected length, then counts it and reports progress. */
class DownloadCompletionCallback(
    val fileName: String,
    val downloadedBytes: Ref.LongRef,
    val downloadWorkerUpdateCallback: DownloadWorkerUpdateCallback,
    val totalBytes: Long,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        val len = p1 as Long
        // If the reported length differs from the length on disk, this throws before the counter
        // moves. A missing file reads as length 0.
        if (len != File(fileName).length()) {
            throw IllegalStateException("Download failed")
        } else {
            // Goes up by one on each verified call before the progress callback receives it.
            downloadedBytes.element += 1L
            downloadWorkerUpdateCallback.invoke(downloadedBytes.element, totalBytes)
            return Unit
        }
    }
}
