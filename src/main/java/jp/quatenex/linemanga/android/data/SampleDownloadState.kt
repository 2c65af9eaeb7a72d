package jp.quatenex.linemanga.android.data

import java.io.File

/**
 * Sealed, so a `when` over download states must handle every case. DownloadCancel is a data object
 * because it carries no data.
 */
internal sealed class SampleDownloadState {
    data class DownloadFailure(
        val message: String
    ) : SampleDownloadState()

    data class DownloadStart(
        val cancelFunc: () -> Unit
    ) : SampleDownloadState()

    data class DownloadProgress(
        val progress: Long,
        val max: Long
    ) : SampleDownloadState()

    data class DownloadSuccess(
        val book: Book,
        val file: File
    ) : SampleDownloadState()

    data class CanStreaming(
        val book: Book
    ) : SampleDownloadState()

    data class DownloadException(
        val throwable: Throwable?
    ) : SampleDownloadState()

    data object DownloadCancel : SampleDownloadState()
}
