/*
 * Three outcomes of a download: success, failure carrying its Throwable, or cancellation.
 */
package jp.quatenex.linemanga.android.data.download

sealed class DownloadResult {
    data object Success : DownloadResult()
    data class Error(val throwable: Throwable) : DownloadResult()

    // キャンセル
    data object Canceled : DownloadResult()
}
