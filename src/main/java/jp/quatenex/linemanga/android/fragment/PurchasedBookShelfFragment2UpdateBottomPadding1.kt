/*
 * Sets the root layout's bottom padding according to edit mode: zero while editing, otherwise the
 * footer tab height. The left, top and right paddings are kept as they are.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFragmentBinding

internal class PurchasedBookShelfFragment2UpdateBottomPadding1(val fragment: PurchasedBookShelfFragment2) : (PurchasedBookshelfFragmentBinding) -> Unit {
    override fun invoke(binding: PurchasedBookshelfFragmentBinding) {
        if (fragment.editMode) {
            binding.rootLayout.setPadding(binding.rootLayout.paddingLeft, binding.rootLayout.paddingTop, binding.rootLayout.paddingRight, 0)
        } else {
            // getDimension returns pixels as a float, and toInt truncates it. For example, 56.7
            // becomes a padding of 56.
            binding.rootLayout.setPadding(binding.rootLayout.paddingLeft, binding.rootLayout.paddingTop, binding.rootLayout.paddingRight, binding.root.resources.getDimension(R.dimen.footer_tab_height).toInt())
        }
    }
}
