package app.recommend.click

import android.view.View
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.ui.recommend.section.RecommendRecyclerViewAdapter

/**
 * Mode 0 reports an item click; any other mode reports a hide request for the same item.
 */
class RecommendItemClickHandler(
    val holder: RecommendRecyclerViewAdapter.ViewHolder,
    val adapter: RecommendRecyclerViewAdapter,
    val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = holder
        val adapter = adapter
        val viewType = RecommendRecyclerViewAdapter.ViewHolder.viewType
        when (mode) {
            0 -> {
                // -1 means the holder is no longer bound to a row. The item cannot be looked up
                // then, so the click is dropped.
                if (holder.getAdapterPosition() != -1) {
                    val listener = adapter.listener
                    val item = adapter.getItem(holder.getAdapterPosition()) as HomeRecommendItem
                    listener.onItemClick(item, holder.getAdapterPosition())
                }
            }

            else -> {
                if (holder.getAdapterPosition() != -1) {
                    val listener = adapter.listener
                    val item = adapter.getItem(holder.getAdapterPosition()) as HomeRecommendItem
                    listener.onHideClick(item)
                }
            }
        }
    }
}
