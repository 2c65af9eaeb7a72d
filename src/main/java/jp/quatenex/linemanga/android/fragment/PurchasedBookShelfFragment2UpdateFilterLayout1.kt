/*
 * Fills the count labels of the three filter tabs, ALL, PERIODIC and BOOK, with text that the
 * fragment builds for each filter type.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding

internal class PurchasedBookShelfFragment2UpdateFilterLayout1(val fragment: PurchasedBookShelfFragment2) : (PurchasedBookshelfFilterLayoutBinding) -> Unit {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        // All three labels are rewritten on every call, so calling this after the counts change
        // keeps the tabs in step.
        binding.filterAllCount.text = fragment.getFilterCountText(FilterType.ALL)
        binding.filterPeriodicCount.text = fragment.getFilterCountText(FilterType.PERIODIC)
        binding.filterBookCount.text = fragment.getFilterCountText(FilterType.BOOK)
    }
}
