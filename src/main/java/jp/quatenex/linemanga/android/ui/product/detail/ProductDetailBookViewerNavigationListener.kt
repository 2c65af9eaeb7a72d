/*
 * Opens the book viewer through the hosting activity, choosing one of two launcher calls depending
 * on whether the book is a light novel.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.app.Activity
import android.net.Uri
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate

/**
 * Activity が [ViewerLauncherDelegate] の場合に、ライトノベルかどうかで
 * ビューアの起動方法を切り替える [BookViewerNavigationListener] 実装。
 */
class ProductDetailBookViewerNavigationListener(
    private val fragment: ProductDetailFragment
) : BookViewerNavigationListener {

    /**
     * Does nothing when the fragment's activity is null or does not implement
     * ViewerLauncherDelegate, because the safe cast then yields null.
     */
    override fun openBookViewer(
        context: Activity,
        uri: Uri?,
        book: Book,
        useTicket: Boolean,
        isDownloadAction: Boolean,
        isRentalBook: Boolean
    ) {

        // Light novels go through launchViewerFromUri, which is not given isDownloadAction; every
        // other book passes it on through launchViewerFromUriWithFlags.
        if (book.is_light_novel) {
            (fragment.activity as? ViewerLauncherDelegate)?.launchViewerFromUri(context, uri, book, useTicket, isRentalBook)
        } else {
            (fragment.activity as? ViewerLauncherDelegate)?.launchViewerFromUriWithFlags(context, uri, book, useTicket, isDownloadAction, isRentalBook)
        }
    }
}
