/*
 * Declares one callback for opening a book viewer with an optional data Uri, the book and three
 * viewing flags.
 */
package jp.quatenex.linemanga.android.navigation

import android.app.Activity
import android.net.Uri
import jp.quatenex.linemanga.android.data.Book

interface BookViewerNavigationListener {

    fun openBookViewer(
        activity: Activity, dataUri: Uri?, book: Book,
        sample: Boolean, startFirstPage: Boolean, isStreamingMode: Boolean
    )
}
