/*
 * Forwards the book-viewer navigation callback to the main activity, picking one of two launch
 * methods by whether the book is a light novel.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.net.Uri
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener

class BookViewerNavigationListenerImpl(private val activity: LineMangaMainActivity) : BookViewerNavigationListener {
    override fun openBookViewer(
        context: Activity,
        uri: Uri?,
        book: Book,
        isNewWindow: Boolean,
        isFromHome: Boolean,
        isPreview: Boolean
    ) {
        // Light novels take the launch path that receives no isFromHome, so that flag is dropped
        // for them.
        if (book.is_light_novel) {
            activity.launchViewerFromUri(context, uri, book, isNewWindow, isPreview)
        } else {
            activity.launchViewerFromUriWithFlags(context, uri, book, isNewWindow, isFromHome, isPreview)
        }
    }
}
