/*
 * Moves the filter layout into the fragment's grid as a header view, in place of the spacer
 * header.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.ViewGroup
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBinding

class AddFilterLayoutToGridViewHeaderLambda(
    val fragment: PurchasedBookShelfFragment2
) : kotlin.jvm.functions.Function1<PurchasedBookshelfFilterLayoutBinding, kotlin.Unit> {
    override fun invoke(binding: PurchasedBookshelfFilterLayoutBinding) {
        val parent = binding.root.parent
        // A view can have only one parent, so it is detached first; adding it while still attached
        // would throw.
        if (parent != null) {
            (parent as ViewGroup).removeView(binding.root)
        }
        fragment.binding?.grid?.removeHeaderView(fragment.spacerView)
        // false makes the header unselectable; with no fragment binding, neither grid call runs.
        fragment.binding?.grid?.addHeaderView(binding.root, false)
    }
}
