/*
 * Forwards a click on a recommend list row to the adapter's listener: mode 0 reports an item click
 * with its position, and any other mode reports a hide request. Both paths take the item from the
 * adapter's current list at the holder's adapter position.
 */
package app.recommend.click

import android.view.View
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.ui.recommend.section.RecommendRecyclerViewAdapter

class RecommendItemClickHandler<T>(
    val holder: RecommendRecyclerViewAdapter<T>.ViewHolder,
    val adapter: RecommendRecyclerViewAdapter<T>,
    val mode: Int
) : (View) -> Unit where T : HomeRecommendItem, T : DiffItem<T> {

    override fun invoke(view: View) {
        val holder = holder
        val adapter = adapter
        when (mode) {
            0 -> {
                // Position -1 means the holder is no longer bound to a row, so the click is
                // dropped rather than indexing the list with -1.
                if (holder.getAdapterPosition() != -1) {
                    val listener = adapter.listener
                    val item = adapter.currentList[holder.getAdapterPosition()]
                    listener.onItemClick(item, holder.getAdapterPosition())
                }
            }

            else -> {
                if (holder.getAdapterPosition() != -1) {
                    val listener = adapter.listener
                    val item = adapter.currentList[holder.getAdapterPosition()]
                    listener.onHideClick(item)
                }
            }
        }
    }
}
