package jp.quatenex.linemanga.android.utils

/**
 * Callbacks of a FileDownloader: start, progress, then exactly one of success, failure, exception
 * or cancel.
 */
interface DownloadListener {
    fun onDownloadStart(downloader: FileDownloader)

    fun onDownloadProgress(downloader: FileDownloader, downloaded: Long, total: Long)

    fun onDownloadSuccess(downloader: FileDownloader)

    fun onDownloadFailure(downloader: FileDownloader, exception: Exception?)

    fun onDownloadException(downloader: FileDownloader, exception: Exception?)

    fun onDownloadCancel(downloader: FileDownloader)
}
