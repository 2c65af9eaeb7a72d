/*
 * Bundles a base tag, its tag states, a hit count, products and an optional map.
 */
package jp.quatenex.linemanga.android.data.search

data class SearchTagResultList(
    val baseSearchTag: SearchResultTag,
    val searchTagStateList: List<SearchResultTagState>,
    val productListHitCount: Int,
    val searchResultProductList: SearchResultProductList,
    val logContext: Map<String, String>? = null
)
