/*
 * Turns a tag search response into the search layer's result list type.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.search.NewProductTagResultList

/**
 * The four fields are passed by position, so they must follow the constructor's order.
 */
fun NewProductTagResultListResponse.toSearchTagResultList() = NewProductTagResultList(
    searchTagStateList,
    productListHitCount,
    searchResultProductList,
    logContext
)
