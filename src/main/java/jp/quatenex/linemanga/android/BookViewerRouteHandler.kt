/*
 * Opens the book viewer for the bookId path parameter. It passes the type query parameter and
 * false to OpenViewerSchemaUtil, and always reports the link as handled.
 */
package jp.quatenex.linemanga.android

import android.net.Uri
import android.text.TextUtils
import jp.quatenex.linemanga.android.utils.OpenViewerSchemaUtil

class BookViewerRouteHandler(
        private val controller: MainDeepLinkControllerOld) : (Uri, Map<String, String>) -> Boolean {

    override fun invoke(uri: Uri, params: Map<String, String>): Boolean {
        val bookId = params["bookId"]
        val type = uri.getQueryParameter("type")
        val source = uri.getQueryParameter("source")
        OpenViewerSchemaUtil(controller.activity, controller.activity.openViewerSchemeRepository).openBookViewerByType(bookId, type, false)
        // Any non-empty source value, whatever it contains, marks the app as launched with a
        // source.
        if (!TextUtils.isEmpty(source)){
            LineManga.onLaunchedWithSource()
        }
        return true
    }
}
