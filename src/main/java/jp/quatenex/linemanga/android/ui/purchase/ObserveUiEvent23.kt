/*
 * Runs after a successful purchase and starts downloading the bought books. It does this only when
 * the event has a bulk purchase result and the old bookshelf mode preference is set; otherwise it
 * does nothing.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.utils.PrefUtils

/**
 * 구매 끝나고 성공하면 진행되는 곳
 */
internal class ObserveUiEvent23(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.StartDownloadPurchasedBooks, Unit> {
    override fun invoke(uiEvent: UiEvent.StartDownloadPurchasedBooks) {
        if (uiEvent.bulkPurchasedResult != null) {
            // requireContext throws if the fragment is not attached to a context.
            if (PrefUtils.getInstance(fragment.requireContext()).isOldBookShelfMode()) {
                fragment.downloadBookshelfBooks(uiEvent.bulkPurchasedResult)
            }
        }
    }
}
