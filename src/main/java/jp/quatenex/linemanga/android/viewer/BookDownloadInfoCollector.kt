/*
 * Feeds each BookDownloadInfo from the view model's bookDownloadInfoFlow into the activity's
 * onBookDownloaded, passing its reserve result and book detail together; collectBookDownloadInfo
 * starts this collection and suspends until the flow ends or is cancelled.
 */
package jp.quatenex.linemanga.android.viewer

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles BookDownloadInfo results.
 * Errors thrown while processing are forwarded to handleInitViewModelError.
 */
internal class BookDownloadInfoCollector(
    private val activity: LineMangaProgressiveBookViewerActivity
) : FlowCollector<BookDownloadInfo?> {
    override suspend fun emit(downloadInfo: BookDownloadInfo?) {
        // A null value is skipped with no error reported.
        if (downloadInfo != null) {
            try {
                activity.onBookDownloaded(downloadInfo.reserveResult, downloadInfo.bookDetailResult)
            } catch (e: Throwable) {
                activity.handleInitViewModelError(e)
            }
        }
    }
}

internal suspend fun LineMangaProgressiveBookViewerActivity.collectBookDownloadInfo() {
    viewerViewModel.bookDownloadInfoFlow.collect(BookDownloadInfoCollector(this))
}
