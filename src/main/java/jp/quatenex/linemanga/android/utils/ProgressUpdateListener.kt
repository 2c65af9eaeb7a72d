package jp.quatenex.linemanga.android.utils

/**
 * Interface for listening to progress update events.
 */
interface ProgressUpdateListener {
    fun onProgressUpdate(downloaded: Long, length: Long)
}
