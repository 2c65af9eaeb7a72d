/*
 * Maps every grid product index to the single content type GRID_PRODUCT_LIST, so all cells of
 * these lists report the same type.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.search.SearchProduct

internal class GridProductTypeLambda(
    private val items: List<SearchProduct>,
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any {
        items[p1]
        return ContentType.GRID_PRODUCT_LIST
    }
}
