/*
 * Forwards a product tap from the grid adapter to the owning RankingViewHolder's listener, adding
 * the ranking component currently bound to that holder.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct

internal class RankingItemListener(private val viewHolder: RankingViewHolder) {

    fun onProductClick(product: RankingProduct, position: Int) {

        // mRanking is non-null only after the holder's bind has run, so a tap before the first
        // bind would throw.
        viewHolder.listener.onProductClick(viewHolder.binding.mRanking!!, product, position)
    }
}
