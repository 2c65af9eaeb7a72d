/*
 * Sets the filter layout root's bottom margin to the edit-mode dimension in pixels and sets its
 * left, top and right margins to zero.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding

class AddFilterLayoutBottomMarginLambda(
    val fragment: PurchasedBookShelfFragment2
) : kotlin.jvm.functions.Function1<PurchasedBookshelfFilterLayoutBinding, kotlin.Unit> {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        val lp = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        val margin =
            fragment.resources.getDimensionPixelSize(R.dimen.purchased_bookshelf_filterlayout_editmode_bottom_margin)
        lp.setMargins(0, 0, 0, margin)
        // Assigning the params back makes the view request a new layout, so the changed margin
        // takes effect.
        binding.root.layoutParams = lp
    }
}
