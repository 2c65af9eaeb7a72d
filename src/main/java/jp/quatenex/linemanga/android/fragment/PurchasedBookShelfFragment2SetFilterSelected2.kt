/*
 * Marks the PERIODIC filter tab as selected and the ALL and BOOK tabs as unselected, so exactly
 * one of the three filter views is shown as selected.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding
import jp.quatenex.linemanga.android.ui.bookshelf.applyFilterSelected

internal object PurchasedBookShelfFragment2SetFilterSelected2 : (PurchasedBookshelfFilterLayoutBinding) -> Unit {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        binding.filterAll.applyFilterSelected(false)
        binding.filterPeriodic.applyFilterSelected(true)
        binding.filterBook.applyFilterSelected(false)
    }
}
