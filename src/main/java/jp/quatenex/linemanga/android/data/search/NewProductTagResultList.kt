/*
 * Groups tag states, a product hit count, the product list and optional log context.
 */
package jp.quatenex.linemanga.android.data.search

data class NewProductTagResultList(
    val searchTagStateList: List<SearchResultTagState>,
    val productListHitCount: Int,
    val searchResultProductList: SearchResultProductList,
    val logContext: Map<String, String>? = null
)
