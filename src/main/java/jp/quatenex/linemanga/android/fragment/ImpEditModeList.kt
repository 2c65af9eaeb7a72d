/*
 * Collects the product ids of grid items now on screen into an analytics item list. Each id is
 * added only once, because it is recorded in the fragment's removedIds set, which persists across
 * calls.
 */
package jp.quatenex.linemanga.android.fragment

import androidx.core.math.MathUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFragmentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

class ImpEditModeList(
    val fragment: PurchasedBookShelfFragment2,
    val builder: LineAnalyticsUtil.ItemListBuilder
) : kotlin.jvm.functions.Function1<PurchasedBookshelfFragmentBinding, kotlin.Unit> {
    override fun invoke(binding: PurchasedBookshelfFragmentBinding) {
        val headerViewCount = binding.grid.headerViewsCount
        val first = binding.grid.firstVisiblePosition
        val visibleItemCount = binding.grid.lastVisiblePosition
        // Grid positions count header views, so they are shifted down to adapter indexes and
        // clamped to the adapter's range; adapter must be non-null here.
        val start = MathUtils.clamp(
            first - headerViewCount,
            0,
            fragment.adapter!!.count
        )
        val end = MathUtils.clamp(
            first + visibleItemCount - headerViewCount,
            0,
            fragment.adapter!!.count
        )
        // For example, with one header, first 0, last 10 and 20 items: start is 0 and end is 9, so
        // indexes 0 to 8 are checked.
        for (i in start until end) {
            val item = fragment.adapter?.getItem(i) as BookShelfData?
            if (item != null && !fragment.removedIds.contains(item.productId)) {
                builder.addItem(-1, "product_id", item.productId)
                fragment.removedIds.add(item.productId)
            }
        }
    }
}
