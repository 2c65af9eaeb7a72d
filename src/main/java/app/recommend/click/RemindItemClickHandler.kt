/*
 * Forwards a view event for a row in the remind product list to the adapter's listener. Mode 0
 * reports a product click together with the adapter's remind item, and any other mode reports that
 * the product was shown. Both paths read the product from the adapter's current list at the
 * holder's adapter position.
 */
package app.recommend.click

import android.view.View
import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui.recommend.section.RemindInnerRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.recommend.section.RemindViewHolder

class RemindItemClickHandler(
    val holder: RemindInnerRecyclerViewAdapter.ViewHolder,
    val adapter: RemindInnerRecyclerViewAdapter,
    val mode: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = holder
        val adapter = adapter
        when (mode) {
            0 -> {
                if (holder.getAdapterPosition() != -1) {
                    val remindItem: HomeRecommendComponentItem.Remind? = adapter.remindItem
                    // A product click needs the enclosing remind item, so clicks are dropped while
                    // the adapter has none; the shown event below does not check for it.
                    if (remindItem != null) {
                        val item = adapter.currentList[holder.getAdapterPosition()]
                        val adapterPosition = holder.getAdapterPosition()
                        adapter.listener.onProductClicked(remindItem, item, adapterPosition)
                    }
                }
            }

            else -> {
                // Position -1 means the holder is detached from its row, so no shown event is
                // sent.
                if (holder.getAdapterPosition() != -1) {
                    val listener: RemindViewHolder.Listener = adapter.listener
                    val item = adapter.currentList[holder.getAdapterPosition()]
                    listener.onProductShown(item, holder.getAdapterPosition())
                }
            }
        }
    }
}
