/*
 * Sends a tap on a recommendation row to the DradeDexView listener, reached through the recommend
 * view's RecommendClickListener, with the item's originalProduct turned into a BookDTO.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.DradeDexItemRecommendRecyclerViewAdapter

class RecommendItemClickListener(
        private val recommendView: DradeDexRecommendView2
) : DradeDexItemRecommendRecyclerViewAdapter.ItemListener {
    override fun onItemClick(item: DradeDexItemRecommendRecyclerViewAdapter.DradeDexRecommendItem, position: Int) {
        // The listener is read when the tap happens, so one set after the adapter still receives
        // it. A null at any step drops the tap.
        val recommendListener = recommendView.recommendClickListener
        if (recommendListener != null) {
            recommendListener.dradeDexView.listener?.onRecommendClick(BookDTO.getBookDTO(item.originalProduct), position)
        }
    }
}
