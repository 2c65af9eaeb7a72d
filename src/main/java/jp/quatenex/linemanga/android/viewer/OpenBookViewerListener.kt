/*
 * Sends a book-viewer navigation request to the activity's launch methods, choosing the method by
 * whether the book is a light novel.
 */
package jp.quatenex.linemanga.android.viewer

import android.app.Activity
import android.net.Uri
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener

class OpenBookViewerListener(private val activity: LineMangaBookViewerActivity) : BookViewerNavigationListener {

    override fun openBookViewer(context: Activity, airTag: Uri?, book: Book, isSample: Boolean, isStreamMode: Boolean, startFirstPage: Boolean) {
        // Light novels use the simpler launch, which takes no stream-mode flag.
        if (book.is_light_novel) {
            activity.launchViewerFromUri(context, airTag, book, isSample, startFirstPage)
        } else {
            activity.launchViewerFromUriWithFlags(context, airTag, book, isSample, isStreamMode, startFirstPage)
        }
    }
}
