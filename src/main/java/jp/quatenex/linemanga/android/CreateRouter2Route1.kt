/*
 * Opens the book named by the bookId route parameter unless that value is one of the excluded
 * words.
 */
package jp.quatenex.linemanga.android

import android.net.Uri

internal class CreateRouter2Route1(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, Any?>) -> Boolean {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        // For example, a bookId of "ranking" returns false, so this route reports the URI as not
        // handled.
        val bookId = params["bookId"] as String?
        if (listOf("ranking").contains(bookId)) {
            // ignore patterns
            return false
        }
        controller.openBook(uri, bookId)
        return true
    }
}
