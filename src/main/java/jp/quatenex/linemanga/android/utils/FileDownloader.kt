/*
 * Contract for a cancellable download that exposes its content length, temp file and output file.
 */
package jp.quatenex.linemanga.android.utils

import java.io.File

interface FileDownloader {
    val contentLength: Long

    val tempFile: File
    val outputFile: File

    fun execute()
    fun cancel(mayInterruptIfRunning: Boolean)
}
