package jp.quatenex.linemanga.android.utils

/**
 * Reports how a download ended: cancelled, failed with the exception, or completed.
 */
interface DownloadListener {
    fun onCancel()

    fun onError(ex: Exception)

    fun onComplete()
}
