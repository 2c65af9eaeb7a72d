/*
 * Attaches the fragment's adapter to the bound grid, so the grid draws its cells from that
 * adapter.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFragmentBinding

class InitAdapterGridLambda(
    val fragment: PurchasedBookShelfFragment2
) : kotlin.jvm.functions.Function1<PurchasedBookshelfFragmentBinding, kotlin.Unit> {
    override fun invoke(binding: PurchasedBookshelfFragmentBinding) {
        binding.grid.adapter = fragment.adapter
    }
}
