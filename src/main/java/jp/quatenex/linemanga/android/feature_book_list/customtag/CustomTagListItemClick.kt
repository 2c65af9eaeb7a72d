/*
 * Binds an index and product to onItemClick so they fit a no-argument click callback; every invoke
 * repeats the same call.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import jp.quatenex.linemanga.android.data.search.SearchProduct

/**
 * Keep onOrderChanged stable or state-driven, because the cell itself never changes order.
 */
internal class CustomTagListItemClick(
    private val onItemClick: (Int, SearchProduct) -> Unit,
    private val index: Int,
    private val product: SearchProduct,
) : () -> Unit {
    override fun invoke() {
        onItemClick(index, product)
    }
}
