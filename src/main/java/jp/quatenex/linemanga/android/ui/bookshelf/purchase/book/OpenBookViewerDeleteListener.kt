/*
 * Reloads the purchase-detail book list when the viewer reports the book opened, but only while
 * the fragment passes isFragmentActive.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.book

import jp.quatenex.linemanga.android.extensions.isFragmentActive
import jp.quatenex.linemanga.android.utils.ViewerUtil

class OpenBookViewerDeleteListener(private val fragment: PurchaseDetailBookFragment) :
    ViewerUtil.DeleteBookListener {

    override fun onOpened() {
        if (fragment.isFragmentActive()) {
            fragment.reloadItems()
        }
    }
}
