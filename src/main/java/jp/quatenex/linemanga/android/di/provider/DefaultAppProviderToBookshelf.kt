/*
 * Opens a bookshelf book after a purchase-status check whose callback picks the viewer launch.
 * OpenViewerActivity1 is that callback: it holds the activity, and when its openBookViewer is
 * called it routes light novels to launchViewerFromUri and other books to
 * launchViewerFromUriWithFlags. ZeroPassUpdate1 adapts a zero pass listener to a lambda.
 */
package jp.quatenex.linemanga.android.di.provider

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.utils.ZeroPassManager

class DefaultAppProviderToBookshelf {
    /**
     * Checks the book's purchase status and then opens it in the viewer that fits it. Nothing
     * happens without an activity.
     */
    fun openViewerActivity(activity: FragmentActivity?, fragmentManager: FragmentManager, bookId: String) {
        activity ?: return
        ViewerUtil.checkBookPurchaseStatus(activity, bookId, fragmentManager, null, false, OpenViewerActivity1(activity))
    }

    class ZeroPassUpdate1(
        private val callback: (ZeroPass) -> Unit,
    ) : ZeroPassManager.ZeroPassInfoListener {
        override fun onInfoLoaded(pass: ZeroPass?) {
            // A null pass is dropped, so the callback only ever receives a loaded ZeroPass.
            if (pass != null) callback.invoke(pass)
        }
    }

    class OpenViewerActivity1(
        private val activity: FragmentActivity
    ) : BookViewerNavigationListener {
        override fun openBookViewer(
            context: Activity,
            sEntryUri: Uri?,
            book: Book,
            bOpenZoomout: Boolean,
            bOpenWindowout: Boolean,
            bNoCache: Boolean
        ) {
            // The light novel path leaves out bOpenWindowout. The stored activity, not context,
            // decides the cast, and both launches are skipped if it is not a
            // ViewerLauncherDelegate.
            if (book.is_light_novel) {
                (activity as? ViewerLauncherDelegate)?.launchViewerFromUri(
                    context, sEntryUri, book, bOpenZoomout, bNoCache
                )
            } else {
                (activity as? ViewerLauncherDelegate)?.launchViewerFromUriWithFlags(
                    context, sEntryUri, book, bOpenZoomout, bOpenWindowout, bNoCache
                )
            }
        }
    }
}
