/*
 * Callbacks reporting an exception, an exception with a message, or completion.
 */
package jp.quatenex.linemanga.android.viewer.access

interface EpubAnalyticListener {
    fun onException(e: Exception?)

    fun onExceptionWithMessage(e: Exception?, message: String?)

    fun onComplete()
}
