/*
 * Attaches the search-empty layout as a footer of the fragment's grid.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.ViewGroup
import jp.quatenex.linemanga.android.databinding.BookshelfSearchEmptyLayoutBinding

internal class PurchasedBookShelfFragment2ShowSearchResultEmptyLayout1(val fragment: PurchasedBookShelfFragment2) : (BookshelfSearchEmptyLayoutBinding) -> Unit {
    override fun invoke(binding: BookshelfSearchEmptyLayoutBinding) {
        // A view can have only one parent, so it is detached from any earlier one before being
        // added again.
        if (binding.root.parent != null) {
            (binding.root.parent as ViewGroup).removeView(binding.root)
        }
        // Nothing is added when the fragment's binding is null.
        fragment.binding?.grid?.addFooterView(binding.root)
    }
}
