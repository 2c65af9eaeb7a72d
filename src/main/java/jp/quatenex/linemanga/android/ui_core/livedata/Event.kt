package jp.quatenex.linemanga.android.ui_core.livedata

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<out T>(private val content: T) {
    /**
     * Becomes true on the first getContentIfNotHandled call and is never reset.
     */
    var handled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first caller gets the content. Every later call returns null, whichever
        // observer makes it.
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    @Deprecated("")
    fun peekContent(): T = content
}
