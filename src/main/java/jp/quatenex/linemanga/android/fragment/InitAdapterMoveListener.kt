/*
 * Saves drag reordering of bookshelf cells and reports when a drag ends. A move is stored in the
 * Realm-backed index list only under the ALL filter, in the series or book list chosen by
 * seriesSummaryMode. It runs inside a transaction when a realm exists. The finished callback sends
 * a reordering click event with the product id and the series flag.
 */
package jp.quatenex.linemanga.android.fragment

import jp.quatenex.linemanga.android.adapter.PurchasedItemListAdapter2
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class InitAdapterMoveListener(
    val fragment: PurchasedBookShelfFragment2
) : PurchasedItemListAdapter2.OnItemMoveListener {
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val min = Math.min(fromPosition, toPosition)
        val max = Math.max(fromPosition, toPosition)
        if (FilterType.ALL == fragment.filterType) {
            val list = if (fragment.upBadgeViewModel!!.seriesSummaryMode)
                fragment.bookShelfIndexData?.seriesList else fragment.bookShelfIndexData?.bookList
            if (fragment.realm != null) {
                fragment.realm!!.beginTransaction()
            }
            // swap the entries at min and max in the stored order
            if (list != null) {
                // For example, [a,b,c,d] with min 0 and max 3: move(0,3) gives [b,c,d,a], then
                // move(2,0) gives [d,b,c,a].
                list.move(min, max)
            }
            if (list != null) {
                list.move(max - 1, min)
            }
            if (fragment.realm != null) {
                fragment.realm!!.commitTransaction()
            }
        }
    }

    override fun onItemMoveFinished(position: Int) {
        val id = (fragment.adapter!!.getItem(position) as BookShelfData?)!!.productId
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("product_id", id)
        builder.put("is_series", fragment.getIsSeriesParam())
        builder.put("click_target", "reordering")
        fragment.trackBuyProductClick(builder)
    }
}
