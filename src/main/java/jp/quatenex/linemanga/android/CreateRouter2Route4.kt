/*
 * Records share information from the route parameters in preferences, then opens the book.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.PrefUtils

internal class CreateRouter2Route4(private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, Any?>) -> Boolean {
    override fun invoke(uri: Uri, params: Map<String, Any?>): Boolean {
        val bookId = params["bookId"] as String?
        val type = params["type"] as String?
        val userHash = params["userHash"] as String?

        PrefUtils.getInstance(controller.activity).run {
            // The share info is stored before openBook runs. Any of type, bookId or userHash may
            // be null here.
            setShareInfo(ItemType.BOOK,
                    type,
                    bookId,
                    userHash)
        }
        controller.openBook(uri, bookId)
        return true
    }
}
