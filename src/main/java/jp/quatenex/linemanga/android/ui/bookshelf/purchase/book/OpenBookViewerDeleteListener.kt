package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import jp.quatenex.linemanga.android.extensions.FragmentUtils
import jp.quatenex.linemanga.android.utils.ViewerUtil

class OpenBookViewerDeleteListener(private val fragment: PurchaseDetailBookFragment) :
    ViewerUtil.DeleteBookListener {

    /**
     * Deletion can complete after the fragment has left the screen, so a reload happens only while
     * it is still active.
     */
    override fun onBookDeleted() {
        if (FragmentUtils.isFragmentActive(fragment)) {
            fragment.reloadItems()
        }
    }

    override fun onDeleteCancelled() {}
}
