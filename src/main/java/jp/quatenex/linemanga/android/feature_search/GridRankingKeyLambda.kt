/*
 * Wraps a key function as an index-to-key lambda. The index selects the product from items, and
 * itemContent's result for that index and product is returned.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.search.SearchProduct

internal class GridRankingKeyLambda(
    private val itemContent: (Int, SearchProduct) -> Any,
    private val items: List<SearchProduct>,
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any {
        return itemContent(p1, items[p1])
    }
}
