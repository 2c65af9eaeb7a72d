/*
 * Downloads one file to a local path, forwarding progress to the worker callback, then records the
 * book download as successful.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.ReserveResult
import download.DownloadWorkerUpdateCallback

internal class NotOriginalDeliveryAndNovelLambda(
    private val repository: DownloadRepositoryImpl,
    private val url: String,
    private val filePath: String,
    private val result: ReserveResult,
    private val bookId: String,
    private val callback: DownloadWorkerUpdateCallback
) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.downloader.downloadFileWithProgress(
            url,
            filePath,
            { current, max -> callback.invoke(current, max) }
        )
        // Runs only after the download call returns, so if the download throws, success is never
        // recorded.
        repository.onDownloadBookSuccess(filePath, result, bookId)
    }
}
