/*
 * Lists each state a sample download can report as a sealed hierarchy, so a when over them can be
 * exhaustive; failure carries a message, exception a nullable throwable, success the book and its
 * file.
 */
package jp.quatenex.linemanga.android.data

import java.io.File
import jp.quatenex.linemanga.android.data.api.response.ReserveResult

sealed class SampleDownloadState {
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

    /**
     * Carries no data, so one shared instance stands for every cancel.
     */
    data object DownloadCancel : SampleDownloadState()

    data class Reserved(
        val book: Book,
        val reserveResult: ReserveResult
    ) : SampleDownloadState()
}
