package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding
import jp.quatenex.linemanga.android.ui.bookshelf.applyFilterSelected

/**
 * Only the periodic tab is marked selected, and the other two are set unselected.
 */
internal object PurchasedBookShelfFragment2SetFilterSelected2 : (PurchasedBookshelfFilterLayoutBinding) -> Unit {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        applyFilterSelected(binding.filterAll, false)
        applyFilterSelected(binding.filterPeriodic, true)
        applyFilterSelected(binding.filterBook, false)
    }
}
